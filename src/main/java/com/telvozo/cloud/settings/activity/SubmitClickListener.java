/*
 * Submit button handler for the member details screen; it calls validateAndSave, the same path as
 * mode 0 of DeleteOrSaveClickListener.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final FamilyMemberDetailsActivity activity;

    SubmitClickListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndSave();
    }
}
