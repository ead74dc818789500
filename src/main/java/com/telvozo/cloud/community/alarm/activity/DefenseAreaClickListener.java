/*
 * Opens DefenseAreaActivity for a result when a house is selected; otherwise it asks the user to
 * pick a house. AlarmActivity.onActivityResult ignores request code 0 and acts on RESULT_OK alone.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.ToastUtils;

class DefenseAreaClickListener implements View.OnClickListener {

    final AlarmActivity activity;

    DefenseAreaClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (HouseDao.getInstance().getLastHouse() == null) {
            ToastUtils.showToast(activity.context, R.string.please_check_house);
        } else {
            Intent intent = new Intent(activity, DefenseAreaActivity.class);
            activity.startActivityForResult(intent, 0);
        }
    }
}
