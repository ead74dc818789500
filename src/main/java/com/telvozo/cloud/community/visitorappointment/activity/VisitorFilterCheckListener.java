/*
 * Ties the filter checkbox to the filter popup: checking the box drops the popup below it, and
 * unchecking dismisses the popup.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.widget.CompoundButton;

/**
 * 访客的过滤器选中监听器
 */
class VisitorFilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VisitorListActivity activity;

    VisitorFilterCheckListener(VisitorListActivity a) {
        activity = a;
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
