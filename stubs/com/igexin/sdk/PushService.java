// Stand-in for the GeTui core service (com.igexin.sdk.PushService) that apps subclass and declare: it keeps running; client ids and messages go to the GTIntentService registered with PushManager.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
