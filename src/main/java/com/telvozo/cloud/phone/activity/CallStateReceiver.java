/*
 * Broadcast receiver bound to one IncomingCallActivity through a final field set at construction
 * and never reassigned.
 */
package com.telvozo.cloud.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallStateReceiver extends BroadcastReceiver {
    final IncomingCallActivity activity;

    CallStateReceiver(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
