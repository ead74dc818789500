/*
 * Shows one opinion record passed in the launching intent under "OPINION_RECORD_KEY", the key
 * OpinionActivity.onCode writes. onCreate sets up the layout, the ButterKnife views and a
 * three-column photo grid, then showRecord reads the record. bindRecordFields fills the text
 * views, setting each text field only when its value is present, and loadPhotos splits the stored
 * photo string into a list for PhotoListAdapter. onNewIntent repeats the same path so a reused
 * instance shows the newer record.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.adapter.PhotoListAdapter;
import com.telvozo.cloud.community.opinion.entity.OpinionRecord;
import com.telvozo.cloud.community.opinion.util.OpinionStateMapper;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.ui.GridSpacingDecoration;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DateUtils;

import java.util.List;

public class OpinionDetailActivity extends AppBaseActivity {

    private final String tag = "OpinionDetailActivity";

    /**
     * Holds the last record shown; it is replaced on each showRecord call that finds one.
     */
    private OpinionRecord record;
    private PhotoListAdapter photoAdapter;


    //   初始化 控件
    @BindView(R.id.detail_commit_time)
    TextView mDetailCommitTime;
    @BindView(R.id.detail_state)
    TextView mDetailState;
    @BindView(R.id.detail_contact_name)
    TextView mDetailContactName;
    @BindView(R.id.detail_contact_number)
    TextView mDetailContactNumber;
    @BindView(R.id.detail_des)
    TextView mDetailDes;
    @BindView(R.id.photo_list)
    RecyclerView mPhotoRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //---------初始化布局------------
        setContentView(R.layout.activity_opinion_detail);
        ButterKnife.bind(this);
        photoAdapter = new PhotoListAdapter(this);
        mPhotoRecyclerView.setNestedScrollingEnabled(false);
        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoRecyclerView.addItemDecoration(new GridSpacingDecoration(15, getResources().getColor(android.R.color.white)));
        mPhotoRecyclerView.setAdapter(photoAdapter);

        showRecord(getIntent());
    }

    /**
     * A missing bundle or record leaves every view at its layout default, so the screen opens
     * empty instead of failing.
     */
    private void showRecord(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            record = (OpinionRecord) bundle.getSerializable("OPINION_RECORD_KEY");
            if (record != null) {
                bindRecordFields();
                loadPhotos();
            }
        }
    }

    /**
     * Empty contact, phone or content values are skipped, so the layout's default text stays
     * visible for them. The state label always comes from OpinionStateMapper.
     */
    private void bindRecordFields() {
        if (!TextUtils.isEmpty(String.valueOf(record.createTime))) {
            mDetailCommitTime.setText(DateUtils.formatDateMinute(record.createTime));
        }

        if (!TextUtils.isEmpty(record.contactPerson)) {
            mDetailContactName.setText(record.contactPerson);
        }
        if (!TextUtils.isEmpty(record.contactPhone)) {
            mDetailContactNumber.setText(record.contactPhone);
        }
        if (!TextUtils.isEmpty(record.content)) {
            mDetailDes.setText(record.content);
        }

        mDetailState.setText(OpinionStateMapper.getStateLabelRes(record.state));
    }

    /**
     * photoUrl holds all URLs in one string; CommonUtils.splitToList turns it into the list the
     * adapter shows, and an empty string leaves the grid empty.
     */
    private void loadPhotos() {
        String photoJsons = record.photoUrl;
        if (!TextUtils.isEmpty(photoJsons)) {
            List<String> list = CommonUtils.splitToList(photoJsons);
            photoAdapter.setPhotos(list);
        }
    }


    /**
     * Rendering from the new intent lets a reused instance switch to another record.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showRecord(intent);
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }


}
