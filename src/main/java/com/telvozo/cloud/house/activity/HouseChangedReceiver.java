/*
 * Closes the house details screen when its house disappears. On a houseChanged broadcast it looks
 * the house up by id in HouseDao. If no row is left, it finishes the activity with result 2; other
 * actions are ignored.
 */
package com.telvozo.cloud.house.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.cloud.house.data.HouseDao;

class HouseChangedReceiver extends BroadcastReceiver{
    final HouseInfoActivity activity;

    HouseChangedReceiver(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("houseChanged".equals(intent.getAction())) {
            if (HouseDao.getInstance().getHouse(activity.house.id) == null) {
                activity.setResult(2);
                activity.finish();
            }
        }
    }
}
