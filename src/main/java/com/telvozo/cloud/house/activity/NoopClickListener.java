/*
 * Click handler for a HouseListActivity view; clicking it does nothing and changes no state.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final HouseListActivity activity;

    NoopClickListener(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 暂不需要操作
    }
}
