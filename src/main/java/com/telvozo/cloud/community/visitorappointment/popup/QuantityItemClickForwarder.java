/*
 * Item click listener on the quantity ListView. It forwards every click unchanged to the listener
 * held by QuantityPopup, read at the moment of the click.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.view.View;
import android.widget.AdapterView;

class QuantityItemClickForwarder implements AdapterView.OnItemClickListener {
    
    final QuantityPopup popup;

    QuantityItemClickForwarder(QuantityPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.itemClickListener.onItemClick(parent, view, position, id);
    }
}
