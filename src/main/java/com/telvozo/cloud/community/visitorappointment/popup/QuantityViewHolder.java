/*
 * Holds the row TextView that QuantityAdapter stores as a recycled row's tag.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.widget.TextView;

class QuantityViewHolder {
    TextView label;
    final QuantityAdapter adapter;

    QuantityViewHolder(QuantityAdapter adapter) {
        this.adapter = adapter;
    }
}
