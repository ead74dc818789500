/*
 * Refreshes HomeActivity's house data after a request succeeds, or after it fails with any code
 * other than 0 or 2002; cookie expiry is ignored.
 */
package com.telvozo.cloud.home.activity;

import com.telvozo.core.http.net.RequestCallback;

/**
 * 请求回调,成功或非特定错误时刷新户号信息
 */
class HomeRequestCallback implements RequestCallback {

    // 请求回调对应的HomeActivity
    final HomeActivity activity;

    HomeRequestCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onSuccess(String response) {
        activity.refreshHouse();
    }

    @Override
    public void onFail(int code, String msg) {
        if (code != 0 && code != 2002) {
            activity.refreshHouse();
        }
    }

    @Override
    public void onCookieExpired() {
    }

}
