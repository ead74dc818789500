/*
 * Fills the plate field from a chosen recent entry, moves the caret to the end of the text and
 * closes the popup.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.community.visitorappointment.entity.VisitorNamePlateEntity;

class VisitorPlateItemClickListener implements AdapterView.OnItemClickListener {
    private final VisitorAppointmentActivity activity;

    VisitorPlateItemClickListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes activity.visitorPlates directly, so the popup must list
        // those entries in the same order.
        VisitorNamePlateEntity visitorNamePlateEntity = activity.visitorPlates.get(position);
        activity.visitorPlateEdit.setText(visitorNamePlateEntity.namePlate);
        activity.visitorPlateEdit.setSelection(activity.visitorPlateEdit.getText().toString().length());
        activity.visitorPlatePopup.dismiss();
    }
}
