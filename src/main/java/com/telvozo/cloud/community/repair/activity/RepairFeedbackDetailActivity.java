/*
 * Shows a saved repair feedback read-only. onCreate sets the layout, binds the views and prepares
 * a 3-column photo grid with spacing 15. showDetails then fills the screen from the
 * RepairFeedbackDetails stored under REPAIR_FEEDBACK_DETAIL_KEY. Missing extras or a missing entry
 * leave the layout as inflated.
 */
package com.telvozo.cloud.community.repair.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.adapter.PhotoListAdapter;
import com.telvozo.cloud.community.repair.entity.RepairFeedbackDetails;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.ui.SpaceItemDecoration;

@SuppressLint("Registered")
public class RepairFeedbackDetailActivity extends AppBaseActivity {
    @BindView(R.id.repair_detail_check_time)
    TextView mRepairFeedbackCheckTime;
    @BindView(R.id.repair_detail_result)
    TextView mRepairFeedbackResult;
    @BindView(R.id.repair_detail_service_feedback)
    TextView mRepairFeedbackServiceFeedback;
    @BindView(R.id.repair_detail_remark)
    TextView mRepairFeedbackDes;
    @BindView(R.id.photo_list)
    RecyclerView nPhotoList;

    private PhotoListAdapter photoAdapter;

    /**
     * Empty like initData and initListener; all setup happens in onCreate after super.onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_feedback_detail);
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        photoAdapter = new PhotoListAdapter(this);
        nPhotoList.setNestedScrollingEnabled(false);
        nPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        nPhotoList.addItemDecoration(new SpaceItemDecoration(15, getResources().getColor(android.R.color.white)));
        nPhotoList.setAdapter(photoAdapter);
        // Runs after the adapter has been created, which setPhotos needs.
        showDetails();
    }

    private void showDetails() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        RepairFeedbackDetails repairDetails = (RepairFeedbackDetails) bundle.getSerializable("REPAIR_FEEDBACK_DETAIL_KEY");
        if (repairDetails == null) {
            return;
        }
        // Each text field is set only when non-empty, so null or empty values keep the layout's
        // default text.
        if (!TextUtils.isEmpty(repairDetails.checkTime)) {
            mRepairFeedbackCheckTime.setText(repairDetails.checkTime);
        }
        if (!TextUtils.isEmpty(repairDetails.repairResult)) {
            mRepairFeedbackResult.setText(repairDetails.repairResult);
        }
        if (!TextUtils.isEmpty(repairDetails.serviceFeedback)) {
            mRepairFeedbackServiceFeedback.setText(repairDetails.serviceFeedback);
        }
        if (!TextUtils.isEmpty(repairDetails.describe)) {
            mRepairFeedbackDes.setText(repairDetails.describe);
        }
        // Photos are passed on only for a non-null list; an empty list is still handed to the
        // adapter.
        if (repairDetails.photoUrls != null) {
            photoAdapter.setPhotos(repairDetails.photoUrls);
        }
    }
}
