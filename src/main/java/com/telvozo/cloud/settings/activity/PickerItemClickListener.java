/*
 * Applies a certificate type choice from the picker dialog: it marks the row selected, shows its
 * text, stores the position as certificateType and closes the dialog.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {

    final FamilyMemberDetailsActivity activity;

    PickerItemClickListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.certificateDialog.setSelectedPosition(position);
        activity.certificateTypeText.setText(activity.certificateTypes.get(position));
        // The type is stored as the list index, not as the text.
        activity.certificateType = (position);
        activity.certificateDialog.dismiss();
    }
}
