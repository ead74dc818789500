/*
 * Adapts Glide request chains to the image engine interface: each method loads the uri through
 * Glide.with(context), sizes the decode with override and puts the result into the ImageView, with
 * thumbnails getting a placeholder, a square size and centerCrop.
 */
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

/**
 * {@link com.zhihu.matisse.engine.ImageEngine} implementation using Glide.
 */

public class GlideEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Decodes a still bitmap at resize by resize pixels, and centerCrop fills that square by
        // trimming the overflow; e.g. with resize 200, a 400x300 photo is scaled to 267x200 and
        // its middle 200x200 is kept.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // This is the same chain as loadThumbnail, so asBitmap shows a GIF as one still frame
        // instead of animating it.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Separate width and height and no placeholder; passes Priority.HIGH and ends with fitCenter().
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Unlike the overload above, calls asGif() right after the uri and omits fitCenter().
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide
                .with(context)
                .load(uri)
                .asGif()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

}
