/*
 * Maps the two radio buttons of HouseNoneActivity to tabs: rd_left selects tab 0 and rd_right
 * selects tab 1.
 */
package com.telvozo.cloud.house.activity;

import android.widget.RadioGroup;

import com.telvozo.cloud.R;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final HouseNoneActivity activity;

    RadioCheckedListener(HouseNoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rd_left:
                activity.switchTab(0);
                break;

            case R.id.rd_right:
                activity.switchTab(1);
                break;

            // Any other checked id, including the -1 that RadioGroup reports when cleared, leaves
            // the tab unchanged.
            default:
                break;
        }
    }
}
