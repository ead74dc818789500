/*
 * Shows one announcement: either the entity passed in the launch intent is displayed at once, or,
 * when only a "recordId" extra is present, a single-record query is sent and the screen waits for
 * DetailsReceiver to deliver the reply over a local broadcast. A 10-second DetailsTimeoutTask on
 * the shared handler closes the loading dialog if no reply comes, and the receiver removes that
 * task on success. showDetail writes into views found in initData, so both paths need initData to
 * have run before initListener.
 */
package com.telvozo.cloud.community.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.adapter.PhotoAdapter;
import com.telvozo.cloud.community.command.RecordQueryCommand;
import com.telvozo.cloud.community.entity.AnnouncementEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

/**
 * <p/>
 * 通告详情
 *
 */
public class AnnouncementDetailsActivity extends AppBaseActivity {

    private TextView themeView;
    private TextView timeView;
    private TextView contentView;
    private RecyclerView photoList;

    AnnouncementEntity announcement;
    private long recordId;  //要单条查询的通告id
    ProgressDialog loadingDialog;

    private LocalBroadcastManager broadcastManager;
    private final String TAG = "AnnouncementDetailsActivity";
    Handler handler = new Handler();    //超时处理
    private BroadcastReceiver receiver = new DetailsReceiver(this);

    /**
     * Only the entity is put in the intent, so a screen opened this way never queries and recordId
     * stays 0.
     */
    public static void start(Context from, AnnouncementEntity entity) {
        Intent intent = new Intent(from, AnnouncementDetailsActivity.class);
        intent.putExtra("AnnouncementEntity", entity);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();
        // broadcastManager is set only on the recordId path, so it stays null, with nothing to
        // unregister, when the entity came with the intent.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        // Drops a pending timeout so it cannot cancel the dialog or show a toast after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;

    }

    @Override
    protected void initView() {
        recordId = getIntent().getLongExtra("recordId", 0);
        announcement = (AnnouncementEntity) getIntent().getSerializableExtra("AnnouncementEntity");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announcement_details);

        themeView = (TextView) findViewById(R.id.tv_theme);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        photoList = (RecyclerView) findViewById(R.id.rv_photo);

        loadingDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    protected void initListener() {
        // The passed entity wins over recordId; if neither is set (entity null and id 0) the views
        // stay empty.
        if (announcement != null) {
            showDetail();
        } else if (recordId > 0) {
            broadcastManager = LocalBroadcastManager.getInstance(context);

            IntentFilter filter = new IntentFilter();
            filter.addAction("ANNOUNCEMENT");
            broadcastManager.registerReceiver(receiver, filter);
            requestAnnouncement();
        }


    }

    final void showDetail() {

        themeView.setText(announcement.theme);
        timeView.setText(DateUtils.formatDateMinute(announcement.createTime));
        contentView.setText(announcement.content);
        // Photos are added only when there is at least one URL; with none the list keeps the
        // visibility its layout gives it.
        if(announcement.getUrls() .size()> 0 ) {
            photoList.setNestedScrollingEnabled(false);
            photoList.setLayoutManager(new LinearLayoutManager(context));
            photoList.setAdapter(new PhotoAdapter(context, announcement.getUrls()));
            photoList.setVisibility(View.VISIBLE);
        }
    }

    private void requestAnnouncement() {
        AppLog.verbose(TAG, "getAnnouncementList");
        House house = HouseDao.getInstance().getLastHouse();
        // With no saved house or no network the method returns before the dialog or timeout are
        // set up, so nothing waits for a reply.
        if (house == null) {
            return;
        }
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        //10s内没有返回数据，认为是网络超时
        handler.postDelayed(new DetailsTimeoutTask(this), 10 * 1000);

        loadingDialog.show();
        // Page size 1, direction -1, cursor 0 and the id: the -1 direction is what DetailsReceiver
        // matches on, keeping this reply apart from list pages, which use 0 or 1.
        RecordQueryCommand.queryRecords(house, 1, -1, 0, recordId);

    }

}
