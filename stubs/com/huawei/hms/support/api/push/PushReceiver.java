// Stand-in for the HMS push 2.x receiver base (com.huawei.hms.support.api.push.PushReceiver): turns the push broadcasts into onToken / onPushMsg / onEvent.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Only these three actions are handled; the real receiver also reports push state through
        // onPushState.
        if (ACTION_REGISTRATION.equals(action)) {
            byte[] token = intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN);
            onToken(context, token == null ? null : new String(token, StandardCharsets.UTF_8), extras);
        } else if (ACTION_RECEIVE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG_DATA);
            if (msg != null) {
                onPushMsg(context, msg, extras);
            }
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, extras.getInt("clickBtn", 0) != 0 ? Event.NOTIFICATION_CLICK_BTN : Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
