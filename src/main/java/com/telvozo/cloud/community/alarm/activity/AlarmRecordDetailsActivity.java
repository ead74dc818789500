/*
 * Shows one alarm record: its type, time and location. The record either arrives whole in the
 * AlarmDetail extra that start sets, or, when only a recordId extra is given, is requested from
 * the server. That request shows a loading dialog, has a 10 s timeout, and uses a receiver that
 * waits for GET_ALARM_RECORD_DETAILS. showDetail fills the views and takes the location from a
 * stored defense area remark, the record address or the area number.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.alarm.command.CommandSender;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.alarm.store.AlarmDefenseManager;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

public class AlarmRecordDetailsActivity extends AppBaseActivity {

    private TextView alarmTypeView;
    private TextView timeView;
    private TextView locationView;

    /**
     * Read from the recordId extra, which start does not set; it is used only when there is no
     * AlarmDetail extra.
     */
    private long recordId;
    private String tag = "AlarmRecordDetailsActivity";
    Handler handler = new Handler();
    ProgressDialog progressDialog;
    AlarmDetail alarmDetail;
    private BroadcastReceiver receiver = new AlarmRecordDetailsReceiver(this);
    LocalBroadcastManager broadcastManager;

    /**
     * Passes the whole record, so initListener shows it without a network request.
     */
    public static void start(Context context, AlarmDetail alarmDetail) {
        Intent intent = new Intent(context, AlarmRecordDetailsActivity.class);
        intent.putExtra("AlarmDetail", alarmDetail);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        recordId = getIntent().getLongExtra("recordId", 0);
        // Null when the screen is opened with only a recordId.
        alarmDetail = (AlarmDetail) getIntent().getSerializableExtra("AlarmDetail");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_record_details);
        alarmTypeView = (TextView) findViewById(R.id.tv_alarm_type);
        timeView = (TextView) findViewById(R.id.tv_time);
        locationView = (TextView) findViewById(R.id.tv_location);
        progressDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    protected void initListener() {
        // A passed record takes precedence over recordId; with neither, or with recordId 0, the
        // views stay unfilled.
        if (alarmDetail != null) {
            showDetail();
        } else if (recordId > 0) {
            // The receiver is registered only on this path, which is why onDestroy checks
            // broadcastManager for null.
            broadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("GET_ALARM_RECORD_DETAILS");
            broadcastManager.registerReceiver(receiver, filter);
            loadDetail();
        }
    }

    /**
     * append adds to whatever text the views already hold, so each call extends their text rather
     * than replacing it.
     */
    final void showDetail() {
        alarmTypeView.append(alarmDetail.alarmType);
        timeView.append(DateUtils.formatTimeSafe(alarmDetail.createTime, "yyyy-MM-dd HH:mm:ss"));

        // An empty address together with area number 0 means there is no location, so the row is
        // hidden.
        if (TextUtils.isEmpty(alarmDetail.address) && alarmDetail.defenceAreaNo == 0) {
            locationView.setVisibility(View.GONE);
        } else {
            String location = "";
            // Location order is the stored remark for the area, then the record address, then the
            // area number in the alarm_defence_area format. For example, an empty address, area 3
            // and no stored remark give that format filled with 3.
            AlarmDefense defense = AlarmDefenseManager.getInstance().getByAreaNo(alarmDetail.defenceAreaNo);
            if (defense != null) {
                location = defense.addressRemark;
            }
            if (TextUtils.isEmpty(location)) {
                if (TextUtils.isEmpty(alarmDetail.address)) {
                    location = String.format(context.getResources().getString(R.string.alarm_defence_area), alarmDetail.defenceAreaNo);
                } else {
                    location = alarmDetail.address;
                }
            }
            locationView.append(location);
            locationView.setVisibility(View.VISIBLE);
        }
    }

    private void loadDetail() {
        AppLog.verbose(tag, "getData");

        House lastHouse = HouseDao.getInstance().getLastHouse();
        // Without a house or a network nothing is sent and no dialog is shown.
        if (lastHouse == null) return;
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }
        // After 10 s, DetailTimeoutTask closes the dialog and shows a network error toast.
        handler.postDelayed(new DetailTimeoutTask(this), 10000);
        progressDialog.show();
        // Asks for one record by its id; direction -1 makes AlarmBroadcastReceiver ignore this
        // reply when AlarmActivity is also listening.
        CommandSender.requestRecords(lastHouse, 1, -1, 0, recordId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.cancel();
        if (broadcastManager != null) broadcastManager.unregisterReceiver(receiver);
        // Clears the pending timeout before handler is nulled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
