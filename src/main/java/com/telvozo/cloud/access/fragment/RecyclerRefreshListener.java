/*
 * Handles pull-to-refresh on the Bluetooth list by only ending the refresh, since new devices
 * arrive through scan messages.
 */
package com.telvozo.cloud.access.fragment;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;
import com.telvozo.core.util.ToastUtils;

class RecyclerRefreshListener implements OnRefreshLoadListener {
    final AccessBleFragment fragment;

    RecyclerRefreshListener(final AccessBleFragment accessBleFragment) {
        fragment = accessBleFragment;
    }

    @Override
    public void onRefresh() {
        // With Bluetooth off, the refresh stops after 100 ms and a toast shows. Otherwise a
        // 10-second stop is armed, which BleScanHandler cancels when a scan message arrives during
        // the refresh.
        if(fragment.bluetoothAdapter != null && !fragment.bluetoothAdapter.isEnabled()){
            fragment.handler.postDelayed(new DelayedStopRefreshRunnable(this),100);
            ToastUtils.showToast(fragment.activity, R.string.access_bt_enable_tip);
        } else {
            //10秒超时没有搜索到
            fragment.handler.postDelayed(fragment.stopRefreshRunnable,10000);
        }
    }

    @Override
    public void onLoadMore() {
    }
}
