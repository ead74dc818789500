/*
 * Ties the filter popup to a checkable button: checking it shows activity.filterPopup anchored
 * below the button, and unchecking dismisses it, so the popup follows the button's state.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import android.widget.CompoundButton;

class PopupToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CloudIntercomActivity activity;

    PopupToggleListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.filterPopup.showAsDropDown(buttonView);
        } else {
            activity.filterPopup.dismiss();
        }
    }
}
