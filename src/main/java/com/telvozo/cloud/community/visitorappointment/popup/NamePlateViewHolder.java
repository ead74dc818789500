/*
 * Holds the row TextView that NamePlateAdapter stores as a recycled row's tag.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.widget.TextView;

class NamePlateViewHolder {
    TextView label;
    final NamePlateAdapter adapter;

    NamePlateViewHolder(NamePlateAdapter adapter) {
        this.adapter = adapter;
    }
}
