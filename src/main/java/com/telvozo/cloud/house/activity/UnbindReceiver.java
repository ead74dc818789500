/*
 * Reacts to a broadcast by toasting deviceUnbindedThisPhone and reloading HouseListActivity's
 * house list. The intent's action and extras are not read, so every broadcast it is registered for
 * triggers both.
 */
package com.telvozo.cloud.house.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class UnbindReceiver extends BroadcastReceiver {

    final HouseListActivity activity;

    UnbindReceiver(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showToast(activity.context, R.string.deviceUnbindedThisPhone);
        activity.reload();
    }
}
