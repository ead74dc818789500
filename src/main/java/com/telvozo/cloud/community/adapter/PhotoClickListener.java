/*
 * Opens ViewPhotosActivity, passing the adapter's whole URL list and the tapped position.
 */
package com.telvozo.cloud.community.adapter;

import android.view.View;

import com.telvozo.cloud.home.activity.ViewPhotosActivity;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final int position;

    PhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewPhotosActivity.start(adapter.context, adapter.photoUrls, position);
    }
}
