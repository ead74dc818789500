/*
 * Retries a failed upload by marking the resource uploading (1) and redrawing the list so its
 * progress bar shows, then starting a fresh compress-and-upload thread for it.
 */
package com.zhihu.matisse.upload;

import android.view.View;

import com.telvozo.cloud.home.entity.Resource;

class ReuploadClickListener implements View.OnClickListener {

    final UploadPhotoAdapter adapter;
    final Resource resource;

    ReuploadClickListener(UploadPhotoAdapter uploadPhotoAdapter, Resource resource) {
        adapter = uploadPhotoAdapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        resource.uploadStatus = 1;
        adapter.notifyDataSetChanged();
        adapter.compressAndUpload(resource);
    }

}
