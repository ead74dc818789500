/*
 * Looks up the single photo ImageView of one item_announcement_photo row, which PhotoAdapter and
 * PhotoTarget then load and resize.
 */
package com.telvozo.cloud.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telvozo.cloud.R;

class PhotoViewHolder extends RecyclerView.ViewHolder {
    final PhotoAdapter adapter;
    ImageView photo;

    PhotoViewHolder(PhotoAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        photo = (ImageView) itemView.findViewById(R.id.iv_photo);
    }
}
