/*
 * Holds the image view of one photo cell, found once when the holder is created.
 */
package com.telvozo.cloud.community.repair.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telvozo.cloud.R;

/**
 * 图片视图持有器
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    PhotoViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}
