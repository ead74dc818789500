package com.telvozo.cloud.house.activity;

import android.view.View;

class OpenStatusClickListener implements View.OnClickListener {

    final HouseInfoActivity activity;

    OpenStatusClickListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Status 1, 33 and 36 all count as open, and a click requests the opposite state.
        boolean isOpen = (activity.house.appOpenStatus == 1)
                || (activity.house.appOpenStatus == 33)
                || (activity.house.appOpenStatus == 36);
        activity.setCallable(activity.house, !isOpen);
    }
}
