/*
 * Receives account events from DongAccountCallback for one DongAcountService. A successful login
 * marks the service logged in, then requests push info and the platform device list. An error
 * calls the service's reconnect, which re-initializes the SDK and retries login. List updates are
 * ignored.
 */
package com.telvozo.cloud.dongdong.service;

import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.dongdong.callback.DongAccountListener;
import com.telvozo.core.util.AppLog;

/**
 * @ClassName: AccountEventListener
 * @Description: 东东账户管理监听器
 */
class AccountEventListener implements DongAccountListener {

    // 东东服务对象
    final DongAcountService service;

    // 构造
    AccountEventListener(DongAcountService dongService) {
        service = dongService;
    }

    @Override
    public void onLogin() {
        service.loggedIn = true;
        // 登录成功
        AppLog.debug2("DongAcountService", "dongdong login success");
        // 设置推送信息
        int deviceNotifyResult = DongSDKProxy.requestSetPushInfo(1);
        AppLog.debug2("DongAcountService", "dongdong setpush info " + deviceNotifyResult);
        // 获取当前登录用户设备列表
        DongSDKProxy.requestGetDeviceListFromPlatform();
    }

    @Override
    public void onError(int errorCode) {
        AppLog.error2("DongAcountService", "Dong account error is " + errorCode);
        service.reconnect();
    }

    @Override
    public void onListUpdated() {
    }
}
