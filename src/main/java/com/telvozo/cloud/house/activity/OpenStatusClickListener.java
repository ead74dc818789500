/*
 * Toggles the app-open function of the shown house by asking the activity for the opposite of its
 * current state.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;
import com.telvozo.core.common.TelvozoType;

class OpenStatusClickListener implements View.OnClickListener {

    final HouseInfoActivity activity;

    OpenStatusClickListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Three statuses count as on. For example, YDJ_ON_PLUS_SH_STOP gives isOpen true, so
        // setCallable is asked to turn the function off; any other value counts as off.
        boolean isOpen = (activity.house.appOpenStatus == TelvozoType.DeviceFuncState.YDJ_ON)
                || (activity.house.appOpenStatus == TelvozoType.DeviceFuncState.YDJ_ON_PLUS_SH_ON)
                || (activity.house.appOpenStatus == TelvozoType.DeviceFuncState.YDJ_ON_PLUS_SH_STOP);
        activity.setCallable(activity.house, !isOpen);
    }
}
