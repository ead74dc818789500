package com.telvozo.cloud.community.cloudintercom.activity;

import android.widget.RadioGroup;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoPref;

/**
 * Switches between the call record tab (mode 0) and the reservation tab (mode 1) and reloads the
 * shown list. Opening the reservation tab clears its new-visitor dot.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CloudIntercomActivity activity;

    TabCheckedListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb1) {
            activity.mode = 1;
            TelvozoPref.setNewVisitorsArrive(false);
            activity.setRedDot(activity.reservationTab, false);
        } else {
            activity.mode = 0;
        }
        activity.updateCountLabel(-1);
        activity.initListener();
    }
}
