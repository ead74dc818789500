/*
 * Caches the name text and the two images of one item_lv_ble row, looked up once when the row is
 * inflated.
 */
package com.telvozo.cloud.access.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class BleViewHolder extends RecyclerView.ViewHolder {
    final BleScanAdapter adapter;
    TextView nameText;
    ImageView iconView;
    ImageView unlockView;

    public BleViewHolder(BleScanAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        // If an id is missing from the layout the field stays null and bindBleItem fails on it.
        nameText = (TextView) v.findViewById(R.id.tv_ble_name);
        iconView = (ImageView) v.findViewById(R.id.iv_ble_icon);
        unlockView = (ImageView) v.findViewById(R.id.iv_ble_unlock);
    }
}
