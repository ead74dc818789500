/*
 * Opens the repair-add screen for result when tapped, but only after a house has been chosen; with
 * no last house it shows a toast and does nothing else.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.ToastUtils;

/**
 * 到报修添加页面
 */
class AddRepairClickListener implements View.OnClickListener {
    final RepairActivity activity;

    AddRepairClickListener(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (HouseDao.getInstance().getLastHouse() == null) {
            //未选择房屋
            ToastUtils.showToast(activity.context, R.string.please_check_house);
            return;
        }

        final Intent intent = new Intent(activity.context, RepairAddActivity.class);
        // Request code 1001 comes back to RepairActivity's result callback when the add screen
        // finishes, so it must match the code checked there.
        activity.startActivityForResult(intent, 1001);
    }
}
