/*
 * Click listener tied to the member details screen; its onClick has no effect.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final FamilyMemberDetailsActivity activity;

    EmptyClickListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
