/*
 * Broadcast receiver tied to one HWTalkbackToPhoneSetActivity: an intent whose action is
 * HW_REFRESH_TALKBACK_TO_PHONE_SET makes it call that activity's loadPhoneList, and any other
 * action does nothing.
 */
package com.telvozo.cloud.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到HW_REFRESH_TALKBACK_TO_PHONE_SET时重新查询转接号码
 */
class PhoneRefreshReceiver extends BroadcastReceiver {

    final HWTalkbackToPhoneSetActivity activity;

    PhoneRefreshReceiver(HWTalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("HW_REFRESH_TALKBACK_TO_PHONE_SET".equals(intent.getAction())) {
            activity.loadPhoneList();
        }
    }
}
