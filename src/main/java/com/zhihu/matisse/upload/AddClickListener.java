/*
 * Handles taps on the add tile by asking for storage-write and camera permissions through the
 * adapter's shared RxPermissions; the outcome goes to a new PermissionCallback built around this
 * listener.
 */
package com.zhihu.matisse.upload;

import android.Manifest;
import android.view.View;

class AddClickListener implements View.OnClickListener {
    final UploadPhotoAdapter adapter;

    AddClickListener(UploadPhotoAdapter uploadPhotoAdapter) {
        adapter = uploadPhotoAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.rxPermissions.
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new PermissionCallback(this));
    }

}
