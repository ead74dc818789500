/*
 * Caches the views of one item_lv_remote row, looked up once when the row is inflated, so
 * bindDoorItem only sets the text and the click listener.
 */
package com.telvozo.cloud.access.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class DoorViewHolder extends RecyclerView.ViewHolder {
    final DoorAdapter adapter;
    private ImageView imageView;
    TextView textView;

    public DoorViewHolder(DoorAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        imageView = (ImageView) v.findViewById(R.id.iv);
        textView = (TextView) v.findViewById(R.id.tv);
    }
}
