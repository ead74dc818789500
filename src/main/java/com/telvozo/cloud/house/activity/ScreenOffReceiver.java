/*
 * Finishes the ZBar capture activity for every broadcast it receives, logging first. It does not
 * check the intent's action, so the filter it is registered with decides which events close the
 * screen.
 */
package com.telvozo.cloud.house.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class ScreenOffReceiver extends BroadcastReceiver{
    final ZbarCaptureActivity activity;

    ScreenOffReceiver(ZbarCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug2("ZbarCaptureActivity", "CaptureActivity receive screen off command ++");
        activity.finish();
    }
}
