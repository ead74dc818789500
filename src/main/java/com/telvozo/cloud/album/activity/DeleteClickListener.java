/*
 * Handles the bottom delete button in edit mode. With nothing selected it shows a toast and stops.
 * Otherwise it opens a confirmation dialog and gives DeleteConfirmListener the selection as read
 * at click time, together with the dialog so the listener can dismiss it.
 */
package com.telvozo.cloud.album.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.util.ToastUtils;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    DeleteClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final List<AlbumItem> selected = activity.adapter.getSelectedItems();
        if (selected.size() == 0) {
            ToastUtils.showToast(activity.context, activity.getResources().getString(R.string.no_photo_selected));
            return;
        }

        final ConfirmDialog dialog = new ConfirmDialog(activity.context);
        dialog.setMessage(R.string.confirm_remove_selected_pic);
        dialog.setOkText(R.string.confirm);
        dialog.setCancelText(R.string.cancel);
        dialog.setListener(new DeleteConfirmListener(this, dialog, selected));
        dialog.show();
    }
}
