/*
 * Opens the details screen for the tapped row with the adapter's member at that position, whereas
 * the add button passes null.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;
import android.widget.AdapterView;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final FamilyMemberActivity activity;

    MemberItemClickListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FamilyMemberDetailsActivity.start(activity, activity.adapter.getMember(position));
    }
}
