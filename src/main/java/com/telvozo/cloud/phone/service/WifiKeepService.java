/*
 * Wakes the app once a minute so the device keepalive keeps running. onCreate sets a repeating
 * alarm that restarts this service. Each start broadcasts action_keep_service, which
 * KeepServiceReceiver in WifiScanService turns into an alive packet.
 */
package com.telvozo.cloud.phone.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WifiKeepService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Intent intent = new Intent(this, WifiKeepService.class);
        // The same Intent and request code 0 give the same PendingIntent each time, so re-creating
        // the service updates the one alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires even when the device sleeps. The first start is immediate and later
        // ones come every 60000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*60, pendingIntent);
    }

    @Override
    public void onStart(Intent intent,int startId){
        sendBroadcast(new Intent("action_keep_service"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
