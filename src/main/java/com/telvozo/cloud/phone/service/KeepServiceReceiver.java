/*
 * Lets the keepalive alarm reach WifiScanService. WifiKeepService broadcasts action_keep_service
 * each time it is started, and this receiver, registered in WifiScanService.onCreate, reacts to
 * it.
 */
package com.telvozo.cloud.phone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class KeepServiceReceiver extends BroadcastReceiver{
    final WifiScanService service;
    KeepServiceReceiver(WifiScanService wifiScanService) {
        super();
        this.service = wifiScanService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug2("WifiScanService","receive action "+intent.getAction());
        if (intent.getAction().equals("action_keep_service")){
            // Each broadcast runs AliveTask once on a fresh thread, so its network send stays off
            // the main thread where broadcasts are delivered.
            new Thread(service.aliveTask).start();
        }
    }
}
