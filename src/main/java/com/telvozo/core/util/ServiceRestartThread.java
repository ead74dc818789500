/*
 * Runs logout cleanup on its own thread once started: resets the user, cancels notifications,
 * starts BTScanService with type 1 and stops HeartbeatService.
 */
package com.telvozo.core.util;

import android.content.Intent;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.home.service.HeartbeatService;

final class ServiceRestartThread extends Thread {
    @Override
    public void run() {
        AccountUtils.resetUser();

        //取消所有通知
        AccountUtils.cancelNotifications();

        Intent intent = new Intent(CloudApplication.getContext(), BTScanService.class);
        intent.putExtra("type", 1);
        CloudApplication.getContext().startService(intent);

        Intent serverIntent = new Intent(CloudApplication.getContext(), HeartbeatService.class);
        CloudApplication.getContext().stopService(serverIntent);
    }
}
