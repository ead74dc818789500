/*
 * Deletes the photo currently shown in PhotoActivity when the confirmation dialog reports
 * onFailure; onSuccess only dismisses the dialog.
 */
package com.telvozo.cloud.album.activity;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

import java.io.File;

class PhotoDeleteConfirmListener implements SimpleCallback {
    private final PhotoDeleteClickListener parent;
    private final ConfirmDialog dialog;

    PhotoDeleteConfirmListener(PhotoDeleteClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        this.dialog.dismiss();
    }

    @Override
    public void onFailure() {
        this.dialog.dismiss();

        if (parent.activity.photoList == null || parent.activity.photoList.size() == 0) {
            dialog.dismiss();
            return;
        }

        String path = parent.activity.photoList.get(parent.activity.position).getPath();
        //  删除指定的图片
        if (!new File(path).delete() && new File(path).exists()) {
            return;
        }
        parent.activity.dataChanged = true;
        parent.activity.returnResult();
        parent.activity.finish();
    }
}
