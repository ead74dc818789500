/*
 * Cancel button handler: leaves edit mode and lets refreshMenus reload both lists from MenuManager
 * and restore the browsing look.
 */
package com.telvozo.cloud.community.activity;

import android.view.View;

class MoreCancelClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreCancelClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editing = false;
        activity.refreshMenus();
    }
}
