/*
 * Carries out the multi-photo delete chosen in DeleteClickListener's confirmation dialog.
 * onSuccess only dismisses the dialog, while onFailure does the work: it deletes each selected
 * file, drops deleted items from the activity's sortedList, refreshes the adapter and empty view,
 * and ends edit mode.
 */
package com.telvozo.cloud.album.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;

import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.util.AppLog;

import java.io.File;
import java.util.List;

class DeleteConfirmListener implements SimpleCallback {
    private final DeleteClickListener parent;
    private final ConfirmDialog dialog;
    private final List<AlbumItem> selected;

    DeleteConfirmListener(DeleteClickListener parent, ConfirmDialog dialog, List<AlbumItem> selected) {
        this.parent = parent;
        this.dialog = dialog;
        this.selected = selected;
    }

    @Override
    public void onSuccess() {
        this.dialog.dismiss();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onFailure() {
        this.dialog.dismiss();
        parent.activity.progressDialog = ProgressDialog.show(parent.activity.context, null,
                parent.activity.getResources().getString(R.string.deleting));
        parent.activity.progressDialog.setCancelable(true);

        AppLog.info2("AlbumActivity", "Album delete item numbers = " + this.selected.size());
        // An item leaves sortedList only if its file existed and the delete succeeded, so a
        // missing file or a failed delete keeps it on screen. List.remove(Object) drops the first
        // element equal to the item.
        for (AlbumItem item : this.selected) {
            File file = new File(item.getPath());
            if (file.exists()) {
                if (file.delete()) {
                    parent.activity.sortedList.remove(item);
                }
            }
        }
        if (parent.activity.progressDialog != null) {
            parent.activity.progressDialog.cancel();
            parent.activity.progressDialog = null;
        }
        // The adapter gets the shortened list, and exitEditMode then clears the now stale
        // selection.
        parent.activity.adapter.setItems(parent.activity.sortedList);
        parent.activity.updateEmptyView();
        parent.activity.exitEditMode();
    }
}
