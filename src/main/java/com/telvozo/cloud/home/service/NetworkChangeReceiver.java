/*
 * Handles connectivity broadcasts for HeartbeatService and closes the WAN connection when the
 * network drops. Each broadcast is reduced to one connected flag from the mobile and Wi-Fi network
 * info. That flag is compared with the time and state the previous broadcast stored on the
 * service, then stored there for the next one.
 */
package com.telvozo.cloud.home.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "HeartbeatService";

    final HeartbeatService service;

    NetworkChangeReceiver(HeartbeatService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.verbose(TAG, "onReceive, action " + action);

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean mobile = mobileInfo != null && mobileInfo.isConnected();
            boolean wifi = wifiInfo != null && wifiInfo.isConnected();

            // Only mobile and Wi-Fi count, so any other network type gives false.
            boolean connected = mobile || wifi;

            // lastChangeTime is 0 only before any broadcast has been recorded, so the first one
            // just sets the baseline.
            if (service.lastChangeTime == 0) {
                AppLog.info2(TAG, "First receive network change broadcast, do nothing.");
            } else if (SystemClock.elapsedRealtime() - service.lastChangeTime < 1000 && service.lastConnected == connected) {
                AppLog.info2(TAG, "With the last receive broadcast interval < 1s and the connection state is unchanged, do nothing.");
            } else {
                if (connected) {
                    AppLog.info2(TAG, "network connected");
                } else {
                    AppLog.warn2(TAG, "network disconnected");
                    // A drop shows a toast and closes the WAN connection. Reconnecting only logs
                    // here and does not reopen it.
                    ToastUtils.showToast(service, R.string.noNetworkConnect);
                    //网络状态以变，且网络未连接，则关闭wan连接
                    service.closeWanConnection();
                }
            }

            // This runs for every connectivity broadcast, skipped ones included, so the 1 s window
            // counts from the latest broadcast.
            service.lastChangeTime = SystemClock.elapsedRealtime();
            service.lastConnected = connected;
        }
    }
}
