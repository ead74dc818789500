/*
 * Handles the add-member button: it either opens the details screen for a new member or shows a
 * limit toast.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

import com.telvozo.cloud.R;

class AddMemberClickListener implements View.OnClickListener {
    final FamilyMemberActivity activity;

    AddMemberClickListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With three entries the screen opens with a null member; with four or more only the toast
        // appears.
        if (activity.adapter.getCount() < 4) {
            FamilyMemberDetailsActivity.start(activity, null);
        } else {
            activity.showToast(R.string.only_three_accounts_can_be_added);
        }
    }
}
