/*
 * Shows announcement photos from a list of URLs, one row per URL. Each bind starts a Glide bitmap
 * load into a PhotoTarget, which sizes the row to the photo's proportions. It also attaches a
 * PhotoClickListener, which opens the photo viewer with the tapped position.
 */
package com.telvozo.cloud.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telvozo.cloud.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    Context context;
    List<String> photoUrls;

    public PhotoAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_announcement_photo, parent, false);
        return new PhotoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // SIZE_ORIGINAL asks Glide for the bitmap at full size, so its real width and height reach
        // PhotoTarget for the height calculation.
        Glide.with(context).load(photoUrls.get(position)).asBitmap().into(new PhotoTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, holder, position));
        holder.photo.setOnClickListener(new PhotoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null URL list counts as zero rows.
        return photoUrls == null ? 0 : photoUrls.size();
    }
}
