/*
 * Click handler that dismisses the activity's permission dialog, which ShowClickListener opens.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final HouseInfoActivity activity;

    DismissClickListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionDialog.dismiss();
    }
}
