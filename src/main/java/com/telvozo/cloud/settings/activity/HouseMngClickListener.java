/*
 * Routes a tap on house management to one of two screens, depending on the house that
 * HouseDao.getLastHouse returns.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.house.activity.HouseInfoActivity;
import com.telvozo.cloud.house.activity.HouseNoneActivity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;

/**
 * 房屋管理: 有房屋时进入房屋信息,否则进入无房屋界面
 */
class HouseMngClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    HouseMngClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no last house the empty screen opens without extras.
        House house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            activity.startActivity(new Intent(activity.context, HouseNoneActivity.class));
        } else {
            Intent intent = new Intent(activity.context, HouseInfoActivity.class);
            // The house goes in under the extra key "house"; the receiving screen has to read it
            // back with that same key.
            intent.putExtra("house", house);
            activity.startActivity(intent);
        }
    }
}
