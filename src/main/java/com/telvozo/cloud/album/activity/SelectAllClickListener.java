/*
 * Selects every grid item and sets allSelected, so the next cancel press clears the selection
 * instead of leaving edit mode.
 */
package com.telvozo.cloud.album.activity;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    private final AlbumActivity activity;

    SelectAllClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.selectAll();
        activity.allSelected = true;
    }
}
