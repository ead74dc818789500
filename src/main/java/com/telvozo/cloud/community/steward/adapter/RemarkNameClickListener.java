/*
 * Opens the remark-name editor for one monitor, passing its device name, current remark name and
 * list position. MyHousekeeperActivity.onActivityResult later uses a position extra as an index
 * into the same list to apply the edited name.
 */
package com.telvozo.cloud.community.steward.adapter;

import android.view.View;

import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;

class RemarkNameClickListener implements View.OnClickListener {
    final HousekeeperAdapter adapter;
    final MainVideoMonitor monitor;
    final int position;

    RemarkNameClickListener(HousekeeperAdapter adapter, MainVideoMonitor monitor, int position) {
        this.adapter = adapter;
        this.monitor = monitor;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RemarkNameEditActivity.start(adapter.context, monitor.getDeviceName(), monitor.remarkName
                , position);
    }
}
