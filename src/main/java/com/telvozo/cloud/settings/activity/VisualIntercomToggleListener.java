/*
 * Reads the current callable state from the first house the DAO returns and hands the opposite to
 * the settings activity, which sends the request. With no houses, it only asks the user to
 * register a property.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.util.ToastUtils;

import java.util.List;

/**
 * 可视对讲开关: 切换第一个房屋的门口机是否可被呼叫
 */
class VisualIntercomToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    VisualIntercomToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<House> houses = HouseDao.getInstance().getHouses();
        if (houses == null || houses.isEmpty()) {
            ToastUtils.showToast(activity.context, R.string.please_register_property);
            return;
        }
        House house = houses.get(0);
        // appOpenStatus values 1, 33 and 36 count as callable and any other as not; for example 33
        // leads to a request for false.
        boolean isCallable = house.appOpenStatus == 1 || house.appOpenStatus == 33 || house.appOpenStatus == 36;
        // 房屋类型1为主机,其它为门口机
        if (house.type == 1) {
            activity.setCallableOnMainframe(house, !isCallable);
        } else {
            activity.setCallable(house, !isCallable);
        }
    }
}
