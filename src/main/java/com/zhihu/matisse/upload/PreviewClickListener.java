/*
 * Opens the photo viewer when a tile's image is tapped, passing the local paths of every resource
 * in list order together with the tile's bound position.
 */
package com.zhihu.matisse.upload;

import android.view.View;

import com.telvozo.cloud.home.activity.ViewPhotosActivity;

class PreviewClickListener implements View.OnClickListener {

    final UploadPhotoAdapter adapter;
    final int position;

    PreviewClickListener(UploadPhotoAdapter uploadPhotoAdapter, int position) {
        adapter = uploadPhotoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewPhotosActivity.start(adapter.activity, adapter.getPaths(), position);
    }

}
