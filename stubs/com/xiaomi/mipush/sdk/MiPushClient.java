// Stand-in for the Xiaomi MiPush client (com.xiaomi.mipush.sdk.MiPushClient): registration makes a local reg id and reports it to the app's PushMessageReceiver by broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static final String PREFS = "mipush_standin";

    /**
     * No MiPush server is contacted and appKey is ignored: the reg id is a random local UUID, and
     * a register result with code 0 is broadcast at once.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = sp.getString("reg_id", "");
        if (regId.isEmpty()) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("reg_id", regId).putString("app_id", appId).commit();
        }
        List<String> args = new ArrayList<>();
        args.add(regId);
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand(COMMAND_REGISTER);
        message.setCommandArguments(args);
        message.setResultCode(0L);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, message);
        app.sendBroadcast(intent);
    }

    /** The reg id made by registerPush, or null before it. */
    public static String getRegId(Context context) {
        String regId = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", "");
        return regId.isEmpty() ? null : regId;
    }
}
