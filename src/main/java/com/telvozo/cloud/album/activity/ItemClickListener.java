/*
 * Handles grid taps: outside edit mode it opens PhotoActivity with the whole photoList and the
 * tapped position under request code 1001, which AlbumActivity.onActivityResult checks; in edit
 * mode it toggles that item's selection instead.
 */
package com.telvozo.cloud.album.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {
    private final AlbumActivity activity;

    ItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.editMode) {
            Intent intent = new Intent(activity.context, PhotoActivity.class);
            intent.putExtra("list", (Serializable) activity.photoList);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 1001);

        } else {
            activity.adapter.toggleItemSelected(position);
        }
    }
}
