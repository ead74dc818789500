/*
 * Maps the checked RadioGroup button to a HomeActivity page index and shows that page: community
 * 1, monitor 0, shop 3, my 2.
 */
package com.telvozo.cloud.home.activity;

import android.widget.RadioGroup;

import com.telvozo.cloud.R;

/**
 * 标签改变时,用于改变当前页的监听器
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    // 标签改变时,用于改变当前页的监听器对应的HomeActivity
    final HomeActivity activity;

    TabCheckedListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        switch (checkedId) {
            case R.id.home_tab_community:
                activity.showTab(1);
                break;
            case R.id.home_tab_monitor:
                activity.showTab(0);
                break;
            case R.id.home_tab_shop:
                activity.showTab(3);
                break;
            case R.id.home_tab_my:
                activity.showTab(2);
                break;
            // Other IDs leave the current page unchanged, including -1, which RadioGroup reports
            // when the check is cleared.
            default:
                break;
        }
    }

}
