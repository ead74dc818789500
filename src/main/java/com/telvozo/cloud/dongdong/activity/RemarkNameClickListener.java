/*
 * Opens RemarkNameEditActivity with the monitor's name and its current remark name as extras,
 * started for a result under request code 1002.
 */
package com.telvozo.cloud.dongdong.activity;

import android.content.Intent;
import android.view.View;

/**
 * 监视备注设置
 */
class RemarkNameClickListener implements View.OnClickListener {

    final DongMonitorActivity activity;

    RemarkNameClickListener(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("KEY_MONITOR_NAME", activity.monitorName);
        intent.putExtra("KEY_MONITOR_REMARK_NAME", activity.remarkName);
        intent.setClass(activity, RemarkNameEditActivity.class);
        // This 1002 is an activity request code, separate from MonitorHandler's message code 1002.
        activity.startActivityForResult(intent, 1002);
    }
}
