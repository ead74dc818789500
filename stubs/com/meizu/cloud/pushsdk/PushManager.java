// Stand-in for the Meizu push client (com.meizu.cloud.pushsdk.PushManager): registration makes a local push id and reports it to the app's MzPushMessageReceiver by broadcast.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences("meizu_push_standin", Context.MODE_PRIVATE);
        String pushId = sp.getString("push_id", "");
        if (pushId.isEmpty()) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("push_id", pushId).commit();
        }
        Intent intent = new Intent(MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId);
        app.sendBroadcast(intent);
    }
}
