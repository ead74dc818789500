// Stand-in for the Baidu push client (com.baidu.android.pushservice.PushManager): startWork binds with a local channel id, reported to the app's PushMessageReceiver by broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    /**
     * Unlike the Baidu SDK, which binds with its push server, this stub makes the ids locally,
     * keeps them and always reports bind success (error 0).
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE);
        String channelId = sp.getString("channel_id", "");
        String userId = sp.getString("user_id", "");
        if (channelId.isEmpty()) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            userId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            sp.edit().putString("channel_id", channelId).putString("user_id", userId).commit();
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra("error_msg", 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", userId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("request_id", UUID.randomUUID().toString());
        app.sendBroadcast(intent);
    }
}
