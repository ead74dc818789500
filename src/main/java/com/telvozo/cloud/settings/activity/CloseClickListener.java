/*
 * Close-button handler for the member details screen: it finishes the activity and sets no result
 * of its own.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final FamilyMemberDetailsActivity activity;

    CloseClickListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
