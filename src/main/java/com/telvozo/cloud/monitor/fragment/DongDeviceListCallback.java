/*
 * Keeps the fragment's Dong device list in step with the SDK: each list update swaps in the SDK's
 * cached device list, while login and error events are ignored.
 */
package com.telvozo.cloud.monitor.fragment;

import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.dongdong.callback.DongAccountListener;

/**
 * 加载视频设备成功之后的回调接口（主要目的是为了获取对应的视频设备的ID）
 */
class DongDeviceListCallback implements DongAccountListener {

    private final MonitorFragment fragment;

    DongDeviceListCallback(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListUpdated() {
        // The click handlers later search this list by dwDeviceID before opening a Dong stream.
        fragment.devices
                = DongSDKProxy.requestGetDeviceListFromCache();
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onError(int error) {
    }

}
