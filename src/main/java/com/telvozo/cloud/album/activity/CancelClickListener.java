/*
 * Handles the cancel button in edit mode: right after select-all, a press only clears the
 * selection and stays in edit mode; otherwise it leaves edit mode.
 */
package com.telvozo.cloud.album.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final AlbumActivity activity;

    CancelClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.allSelected) {
            activity.allSelected = false;
            activity.adapter.clearSelection();
        } else {
            activity.exitEditMode();
        }
    }
}
