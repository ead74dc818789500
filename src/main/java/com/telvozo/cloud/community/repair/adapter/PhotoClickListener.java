/*
 * Opens the photo viewer at the tapped position. It reads the adapter's context and photo list
 * when the click happens, so a later setPhotos changes what the viewer is given.
 */
package com.telvozo.cloud.community.repair.adapter;

import android.view.View;

import com.telvozo.cloud.home.activity.ViewPhotosActivity;

class PhotoClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final int position;

    PhotoClickListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewPhotosActivity.start(adapter.context, adapter.photos, position);
    }
}
