/*
 * On each broadcast it receives, logs the action and, only if the user is logged in, starts
 * HeartbeatService with the move-to-front task in its msgType extra.
 */
package com.telvozo.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.core.util.AppLog;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info2("BootDongDongService", "intent.getAction():" + intent.getAction());
        // When no user is logged in, nothing is started, so a logged-out user gets no heartbeat
        // from this broadcast.
        if(User.getInstance().isLogin()) {
            Intent heartbeatIntent = new Intent(context, HeartbeatService.class);

            heartbeatIntent.putExtra("msgType", HeartbeatService.TASK_MOVE_TO_FRONT);

            context.startService(heartbeatIntent);
        }
    }
}
