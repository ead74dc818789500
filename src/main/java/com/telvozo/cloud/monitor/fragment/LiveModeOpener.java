/*
 * Opens the live view for a tapped resident monitor. It stops any running pull-to-refresh and
 * gives up if the fragment has no house. Otherwise it passes the monitor wrapper at that position
 * and its primary name to LiveModeActivity, started for a result with request code 1001.
 */
package com.telvozo.cloud.monitor.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.telvozo.cloud.monitor.aliyun.LiveModeActivity;
import com.telvozo.cloud.monitor.entity.MonitorWrapper;
import com.telvozo.core.callback.IntCallback;

/**
 * 点击了访客机列表是使用该接口打开对应的视频
 */
class LiveModeOpener implements IntCallback {

    private final MonitorFragment fragment;

    LiveModeOpener(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCode(int position) {
        if(fragment.refreshLayout.isRefreshing()){
            fragment.refreshLayout.setRefreshing(false);
        }
        if (fragment.house == null) {
            return;
        }

        // The position indexes residentMonitors directly, and the name extra is added only when
        // the wrapper is non-null.
        MonitorWrapper wrapper = fragment.residentMonitors.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MONITOR_WRAPPER_KEY", wrapper);
        if (wrapper != null) {
            bundle.putString("KEY_MONITOR_NAME", wrapper.getPrimaryName());
        }
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), LiveModeActivity.class);
        fragment.startActivityForResult(intent, 1001);
    }

}
