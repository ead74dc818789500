/*
 * Asks for confirmation before removing a house. A click shows an AlertDialog whose confirm button
 * calls the activity's deleteMember through RemoveHouseConfirmListener.
 */
package com.telvozo.cloud.house.activity;

import android.app.AlertDialog;
import android.view.View;

import com.telvozo.cloud.R;

class RemoveHouseClickListener implements View.OnClickListener {

    final HouseInfoActivity activity;

    RemoveHouseClickListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Both button listeners receive this listener and reach the activity through its activity
     * field.
     */
    @Override
    public void onClick(View v) {
        // 显示解绑设备提示对话框
        new AlertDialog
                .Builder(activity)
                .setMessage(R.string.removeHouseTip)
                .setPositiveButton(R.string.confirm, new RemoveHouseConfirmListener(this))
                .setNegativeButton(R.string.cancel, new RemoveHouseCancelListener(this))
                .show();
    }
}
