// Stand-in for the Meizu push receiver base (com.meizu.cloud.pushsdk.MzPushMessageReceiver): turns the push broadcasts into its callbacks.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PUSH_ID = "registration_id";

    /**
     * Only the message and register-feedback actions are dispatched here, so onUnRegister,
     * onUnRegisterStatus, onPushStatus, onSubTagsStatus and onSubAliasStatus are never called by
     * this stub, unlike the Meizu SDK, whose receiver also reports those results.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            String message = intent.getStringExtra(EXTRA_MESSAGE);
            if (message != null) {
                onMessage(context, message);
            } else {
                onMessage(context, intent);
            }
        } else if (ACTION_REGISTER_FEEDBACK.equals(action)) {
            String pushId = intent.getStringExtra(EXTRA_PUSH_ID);
            onRegister(context, pushId);
            RegisterStatus status = new RegisterStatus();
            status.setPushId(pushId);
            onRegisterStatus(context, status);
        }
    }

    public void onMessage(Context context, String message) {
    }

    public void onMessage(Context context, Intent intent) {
    }

    public abstract void onRegister(Context context, String pushid);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}
