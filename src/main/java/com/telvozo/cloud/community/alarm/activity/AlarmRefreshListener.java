/*
 * Connects the list's pull gestures to AlarmActivity: pulling down reruns initListener to refresh
 * from the first record, and pulling up requests the page older than the last shown record.
 */
package com.telvozo.cloud.community.alarm.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

class AlarmRefreshListener implements OnRefreshLoadListener {

    final AlarmActivity activity;

    AlarmRefreshListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initListener();
    }

    @Override
    public void onLoadMore() {
        // An empty list has no anchor record, so the spinner is closed instead of sending a
        // request.
        if (activity.alarmList.size() < 1) {
            activity.finishLoading();
            return;
        }
        activity.lastRecordId = activity.alarmList.get(activity.alarmList.size() - 1).recordId;
        // load older records
        activity.direction = 1;
        activity.loadData();
    }
}
