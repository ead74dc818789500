/*
 * Shows a list of photo URLs as images, each loaded with a placeholder, and opens the full viewer
 * when one is tapped. Nothing is shown until setPhotos supplies a list.
 */
package com.telvozo.cloud.community.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ImageLoader;

import java.util.List;

/**
 * 照片列表
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    Context context;
    List<String> photos;

    public PhotoListAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<String> photos) {
        // The given list is kept by reference, and every row is redrawn.
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_list_layout, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String photo = photos.get(position);
        ImageLoader.loadImageWithPlaceholder(context, photo, R.drawable.placeholder_loading_img, holder.image, 5);
        // A new listener is made on each bind, holding the current position, because recycled
        // views are bound again for other positions.
        holder.image.setOnClickListener(new PhotoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Before setPhotos is called, photos is null, so the count is 0 and onBindViewHolder is
        // never reached.
        return photos == null ? 0 : photos.size();
    }
}
