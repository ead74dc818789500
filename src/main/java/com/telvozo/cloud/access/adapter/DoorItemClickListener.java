package com.telvozo.cloud.access.adapter;

import android.view.View;

/**
 * Holds the position from bind time; adapter.itemClickListener must be non-null when a click
 * arrives.
 */
class DoorItemClickListener implements View.OnClickListener  {
    final DoorAdapter adapter;
    final int position;

    DoorItemClickListener(DoorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // only the position is passed on; parent and view stay null
        adapter.itemClickListener.onItemClick(null, null,position, 0);
    }
}
