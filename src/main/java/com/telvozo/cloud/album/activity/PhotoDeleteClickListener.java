/*
 * Handles PhotoActivity's delete button by opening a confirmation dialog;
 * PhotoDeleteConfirmListener gets the dialog so it can dismiss it, and acts on the photo at the
 * activity's current position.
 */
package com.telvozo.cloud.album.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.dialog.ConfirmDialog;

class PhotoDeleteClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoDeleteClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity.context);
        dialog.setMessage(R.string.confirm_remove_selected_pic);
        dialog.setOkText(R.string.confirm);
        dialog.setCancelText(R.string.cancel);
        dialog.setListener(new PhotoDeleteConfirmListener(this, dialog));
        dialog.show();
    }
}
