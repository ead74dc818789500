/*
 * Receives the full-size bitmap Glide decoded for one photo row and sets the row's ImageView
 * height so the bitmap keeps its proportions at the view's width. It then asks ImageLoader to load
 * the same URL into that view, with the default announcement drawable as the placeholder.
 */
package com.telvozo.cloud.community.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvozo.cloud.R;
import com.telvozo.core.util.ImageLoader;

class PhotoTarget extends SimpleTarget<Bitmap> {
    final PhotoAdapter adapter;
    final PhotoViewHolder holder;
    final int position;

    PhotoTarget(PhotoAdapter adapter, int width, int height, PhotoViewHolder holder, int position) {
        super(width, height);
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        final float width = resource.getWidth();
        final float height = resource.getHeight();
        // A width of 0 means the view has not been laid out yet. The pre-draw listener waits for
        // the first draw pass, removes itself so it runs once, and returns false to skip that
        // frame so the new height applies first.
        if (holder.photo.getWidth() == 0) {
            holder.photo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.photo.getViewTreeObserver().removeOnPreDrawListener(this);
                    applyHeight(width, height);
                    return false;
                }
            });
        } else {
            applyHeight(width, height);
        }
        ImageLoader.loadCircleImage(adapter.context, adapter.photoUrls.get(position), R.drawable.ic_community_announcement_default, holder.photo, 5);
    }

    private void applyHeight(float width, float height) {
        ViewGroup.LayoutParams layout = holder.photo.getLayoutParams();
        // Example: a view 600 px wide with a 1200×800 bitmap gives 600 / 1200 × 800 = 400 px. The
        // float division keeps a view narrower than the bitmap from rounding the ratio down to 0.
        layout.height = (int) ((holder.photo.getWidth() / width) * height);
        holder.photo.setLayoutParams(layout);
    }
}
