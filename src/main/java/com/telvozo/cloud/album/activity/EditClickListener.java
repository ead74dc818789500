/*
 * Handles the edit button: it enters edit mode only when the adapter has items and otherwise shows
 * a toast, so edit mode never starts on an empty grid.
 */
package com.telvozo.cloud.album.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class EditClickListener implements View.OnClickListener {
    private final AlbumActivity activity;

    EditClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.getCount() == 0) {
            ToastUtils.showToast(activity.context, R.string.no_photo_edited);
        } else {
            activity.enterEditMode();
        }
    }

}
