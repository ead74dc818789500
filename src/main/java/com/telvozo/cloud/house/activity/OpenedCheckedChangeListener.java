/*
 * Saves the isOpenedLocale flag of the activity's house whenever its switch changes, storing 1
 * when checked and 0 otherwise.
 */
package com.telvozo.cloud.house.activity;

import android.widget.CompoundButton;

import com.telvozo.cloud.house.data.HouseDao;

class OpenedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final HouseInfoActivity activity;

    OpenedCheckedChangeListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.house.isOpenedLocale = isChecked ? 1 : 0;
        // Each toggle is written to HouseDao at once.
        HouseDao.getInstance().updateHouse(activity.house);
    }
}
