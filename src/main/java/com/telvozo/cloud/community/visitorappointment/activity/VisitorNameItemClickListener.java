/*
 * Fills the name field from a chosen recent entry, moves the caret to the end of the text and
 * closes the popup.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.community.visitorappointment.entity.VisitorNamePlateEntity;

class VisitorNameItemClickListener implements AdapterView.OnItemClickListener {
    private final VisitorAppointmentActivity activity;

    VisitorNameItemClickListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes activity.visitorNames directly, so the popup must list
        // those entries in the same order.
        VisitorNamePlateEntity visitorNamePlateEntity = activity.visitorNames.get(position);
        activity.visitorNameEdit.setText(visitorNamePlateEntity.namePlate);
        activity.visitorNameEdit.setSelection(activity.visitorNameEdit.getText().toString().length());
        activity.visitorNamePopup.dismiss();
    }
}
