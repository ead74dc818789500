/*
 * Item click listener on the name plate ListView. It passes every click unchanged to the listener
 * held by NamePlatePopup, read at the moment of the click.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.view.View;
import android.widget.AdapterView;

class NamePlateItemClickForwarder implements AdapterView.OnItemClickListener {
    
    final NamePlatePopup popup;

    NamePlateItemClickForwarder(NamePlatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.itemClickListener.onItemClick(parent, view, position, id);
    }
}
