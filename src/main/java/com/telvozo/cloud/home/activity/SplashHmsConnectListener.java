/*
 * Receives the result code of the HMS connection for SplashActivity and only logs it; no
 * navigation or state depends on the code.
 */
package com.telvozo.cloud.home.activity;

import com.telvozo.core.util.AppLog;

/**
 * HMS连接结果的监听器
 */
class SplashHmsConnectListener implements com.huawei.android.hms.agent.common.handler.ConnectHandler {

    // HMS连接结果的监听器对应的SplashActivity
    final SplashActivity activity;

    SplashHmsConnectListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnect(int i) {
        AppLog.debug2("SplashActivity", "HMS connect end : " + i);
    }

}
