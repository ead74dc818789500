/*
 * Removes a photo tile when its delete button is tapped. deletePhoto runs first, while the
 * resource still holds its status and url, and then the entry at the bound position is removed and
 * the list is redrawn.
 */
package com.zhihu.matisse.upload;

import android.view.View;

import com.telvozo.cloud.home.entity.Resource;

class DeleteClickListener implements View.OnClickListener {

    final UploadPhotoAdapter adapter;
    final Resource resource;
    final int position;

    DeleteClickListener(UploadPhotoAdapter uploadPhotoAdapter, Resource resource, int position) {
        adapter = uploadPhotoAdapter;
        this.resource = resource;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deletePhoto(resource);
        adapter.resources.remove(position);
        adapter.notifyDataSetChanged();
    }

}
