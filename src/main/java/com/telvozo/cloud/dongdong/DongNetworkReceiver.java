/*
 * Logs the DongDong user back in when a connectivity broadcast finds any network connected.
 */
package com.telvozo.cloud.dongdong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;

/**
 * @ClassName: DongNetworkReceiver
 * @Description: 网络恢复时重新登录东东(已登录时服务不做处理)
 */
class DongNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 注册时收到的粘性广播不处理，登录由调用方发起
        if (!isInitialStickyBroadcast() && NetworkStatus.isAnyNetworkConnected(context)) {
            AppLog.debug2("DongDongHelper", "network connected, login dongdong");
            // Every qualifying broadcast calls login again, so several connectivity changes lead
            // to several calls.
            DongUserControl.getInstance().login();
        }
    }
}
