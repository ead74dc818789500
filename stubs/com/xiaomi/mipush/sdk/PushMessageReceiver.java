// Stand-in for the MiPush receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver): turns the SDK broadcast into the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Only pass-through, command and register callbacks are dispatched; the real receiver's
 * notification arrived and clicked callbacks are never called here.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** A MiPushMessage (pass-through message) or a MiPushCommandMessage (command result). */
    public static final String EXTRA_PAYLOAD = "mipush_payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (payload instanceof MiPushMessage) {
            onReceivePassThroughMessage(context, (MiPushMessage) payload);
        } else if (payload instanceof MiPushCommandMessage) {
            MiPushCommandMessage message = (MiPushCommandMessage) payload;
            onCommandResult(context, message);
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
