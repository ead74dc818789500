/*
 * Static wrappers around Glide's request builder that load any model Glide accepts into an
 * ImageView. Every request starts from the application context, so Glide ties it to the
 * application's lifecycle rather than an activity's. All of them cache source data on disk; they
 * differ in placeholder and error images, animation calls and the transforms run before display.
 */
package com.telvozo.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.telvozo.core.ui.BlurTransformation;

/**
 * Image loader 通用加载类
 */

public class ImageLoader {

    // Load image with normal mode
    public static void loadImage(Context context, Object object,int default_headimg_id,
                                 ImageView imageView) {

        // FIT_XY is set on the view itself, so the image is stretched to fill it without keeping
        // its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // default_headimg_id is both the placeholder and the error image.
        Glide.with(context.getApplicationContext())
                .load(object)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(default_headimg_id)
                .error(default_headimg_id)
                .crossFade()
                .into(imageView);
    }

    // Load image with BlurTransform
    public static void loadImageWithTransform(Context context, Object object, ImageView imageView, int radius) {
        // The array order puts BlurTransformation last, after CenterCrop.
        Glide.with(context.getApplicationContext())
                .load(object)
                .bitmapTransform(new BitmapTransformation[]{new CenterCrop(context), new BlurTransformation(context, radius)})
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Makes the same builder calls as loadCachedImage, in the same order, with placeHolderDrawable
     * also used as the error image.
     */
    public static void loadImageWithPlaceholder(Context context, Object object, int placeHolderDrawable,ImageView imageView, int radius) {
        Glide.with(context.getApplicationContext())
                .load(object)
                .placeholder(placeHolderDrawable)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BitmapTransformation[]{new CenterCrop(context), new BlurTransformation(context, radius)})
                .error(placeHolderDrawable)
                .crossFade()
                .into(imageView);
    }

    /**
     * Same chain shape as loadCachedImage, but uses FitCenter in place of CenterCrop before the blur.
     */
    public static void loadCircleImage(Context context, Object object,int default_headimg_id, ImageView imageView, int radius) {
        // Unlike loadCachedImage, this chain has no dontAnimate call.
        Glide.with(context.getApplicationContext())
                .load(object)
                .placeholder(default_headimg_id)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BitmapTransformation[]{new FitCenter(context), new BlurTransformation(context, radius)})
                .error(default_headimg_id)
                .crossFade()
                .into(imageView);
    }
    /**
     * SOURCE caches the downloaded original, so the same model with another radius reuses it and
     * only decoding and the transforms run again.
     */
    public static void loadCachedImage(Context context, Object object,int placeholderId, ImageView imageView, int radius) {
        Glide.with(context.getApplicationContext())
                .load(object)
                .placeholder(placeholderId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BitmapTransformation[]{new CenterCrop(context), new BlurTransformation(context, radius)})
                .error(placeholderId)
                .crossFade()
                .into(imageView);
    }

}
