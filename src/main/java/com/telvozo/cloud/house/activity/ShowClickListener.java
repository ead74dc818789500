/*
 * Click handler that shows the activity's permission dialog, which DismissClickListener closes.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;

class ShowClickListener implements View.OnClickListener {

    final HouseInfoActivity activity;

    ShowClickListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionDialog.show();
    }
}
