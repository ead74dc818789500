/*
 * Receives the result code of the Huawei push token request for SplashActivity and only logs it;
 * nothing else depends on it.
 */
package com.telvozo.cloud.home.activity;

import com.telvozo.core.util.AppLog;

/**
 * 华为Push Token请求的监听器
 */
class SplashHmsTokenListener implements com.huawei.android.hms.agent.push.handler.GetTokenHandler {

    // 华为Push Token请求的监听器对应的SplashActivity
    final SplashActivity activity;

    SplashHmsTokenListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int i) {
        AppLog.debug2("SplashActivity", "HMS getToken end : " + i);
    }

}
