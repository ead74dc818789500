/*
 * Applies a time filter picked in the popup. It records the index, relabels the checkbox without a
 * count, sets endTime to now and startTime back by a day, a week or thirty days (0 for all), then
 * reloads the list from the first page.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.R;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.ToastUtils;

/**
 * 预约过滤器条目点击监听器
 * 流程：根据点击的position设置起始时间，结束时间为当前时间，然后重新加载列表。
 */
class VisitorItemClickListener implements AdapterView.OnItemClickListener {
    final VisitorListActivity activity;

    VisitorItemClickListener(VisitorListActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 无网络时不切换过滤条件
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(activity.context, R.string.noNetworkConnect);
            return;
        }
        activity.filterPopup.setSelectedIndex(position);
        activity.quantityCheckBox.setChecked(false);
        activity.filterIndex = position;
        activity.updateFilterText(-1);

        activity.endTime = System.currentTimeMillis();
        switch (position) {
            case 0:
                activity.startTime = 0;
                break;
            case 1:
                // 86400000 ms is one day, and 604800000 ms below is seven days.
                activity.startTime = System.currentTimeMillis() - 86400000L;
                break;
            case 2:
                activity.startTime = System.currentTimeMillis() - 604800000L;
                break;
            case 3:
                // 864000000 ms is ten days, so three of them give the 30 days of the month filter.
                activity.startTime = System.currentTimeMillis() - 864000000L - 864000000L - 864000000L;
                break;
            // Any other position keeps the previous startTime, while endTime still moves to now.
            default:
                break;
        }
        activity.initListener();
    }
}
