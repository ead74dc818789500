/*
 * Applies a pick from the time filter popup once a network connection is confirmed. It stores the
 * position, unchecks quantityBox, blanks the count, sets the window end to now and the start by
 * position, then calls initListener to reload the current list with that window.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.R;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ToastUtils;

class TimeFilterClickListener implements AdapterView.OnItemClickListener {

    final CloudIntercomActivity activity;

    TimeFilterClickListener(CloudIntercomActivity cloudIntercomActivity) {
        this.activity = cloudIntercomActivity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(activity.context, R.string.noNetworkConnect);
            return;
        }
        activity.filterPopup.setSelectedIndex(position);
        activity.quantityBox.setChecked(false);
        activity.selectedFilter = position;
        // Passing -1 shows the label without a count until the reload sets one.
        activity.updateCountLabel(-1);
        activity.filterEndTime = System.currentTimeMillis();
        activity.endTime = DateUtils.formatDateTime(activity.filterEndTime);
        switch (position) {
            case 0:
                // Position 0 means no window: a start of 0 keeps every local record, and the empty
                // startTime keeps the window out of the intercom request.
                activity.filterStartTime = 0;
                activity.startTime = "";
                break;
            case 1:
                // One day is 86,400,000 ms, which fits in an int.
                activity.filterStartTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                activity.startTime = DateUtils.formatDateTime(activity.filterStartTime);
                break;
            case 2:
                // Seven days is 604,800,000 ms, still below the int limit of 2,147,483,647.
                activity.filterStartTime =
                        System.currentTimeMillis() - 24 * 60 * 60 * 1000 * 7;
                activity.startTime = DateUtils.formatDateTime(activity.filterStartTime);
                break;
            case 3:
                // The 24L makes this long arithmetic, because thirty days is 2,592,000,000 ms,
                // which is above the int limit.
                activity.filterStartTime =
                        System.currentTimeMillis() - 24L * 60 * 60 * 1000 * 10 * 3;
                activity.startTime = DateUtils.formatDateTime(activity.filterStartTime);
                break;
        }
        activity.initListener();
    }
}
