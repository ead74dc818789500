// Stand-in for the GeTui push client (com.igexin.sdk.PushManager): initialize makes a local client id and hands it to the registered GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", "");
        if (cid.isEmpty()) {
            // The client id is a random local value, not one assigned by the GeTui server.
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).commit();
        }
        if (pushService != null) {
            context.startService(new Intent(context, pushService));
        }
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
        deliverClientId(context);
    }

    private void deliverClientId(Context context) {
        String cid = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE).getString("cid", "");
        if (intentService == null || cid.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, intentService);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, cid);
        context.startService(intent);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        // Feedback is only logged and reported as sent; unlike the SDK, nothing reaches the GeTui
        // server.
        Log.d("GeTui", "feedback " + taskId + "/" + messageId + " action " + actionId);
        return true;
    }
}
