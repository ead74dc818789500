package com.telvozo.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.telvozo.core.ui.BlurTransformation;

/**
 * Image loader 通用加载类
 */

public class ImageLoader {

    // Load image with normal mode
    public static void loadImage(Context context, Object object,int default_headimg_id,
                                 ImageView imageView) {

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // default_headimg_id is passed to both a(int) and b(int) in this chain.
        com.bumptech.glide.j.b(context.getApplicationContext())
                .a(object)
                .a(com.bumptech.glide.load.b.e.SOURCE)
                .a(default_headimg_id)
                .b(default_headimg_id)
                .d()
                .a(imageView);
    }

    // Load image with BlurTransform
    public static void loadImageWithTransform(Context context, Object object, ImageView imageView, int radius) {
        // The array order puts BlurTransformation last, after the bitmap transformation e.
        com.bumptech.glide.j.b(context.getApplicationContext())
                .a(object)
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new com.bumptech.glide.load.resource.bitmap.e(context), new BlurTransformation(context, radius)})
                .d()
                .a(com.bumptech.glide.load.b.e.SOURCE)
                .a()
                .a(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, Object object, int placeHolderDrawable,ImageView imageView, int radius) {
        com.bumptech.glide.j.b(context.getApplicationContext())
                .a(object)
                .a(placeHolderDrawable)
                .a()
                .a(com.bumptech.glide.load.b.e.SOURCE)
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new com.bumptech.glide.load.resource.bitmap.e(context), new BlurTransformation(context, radius)})
                .b(placeHolderDrawable)
                .d()
                .a(imageView);
    }

    /**
     * Same chain shape as loadCachedImage, but uses l in place of e before the blur.
     */
    public static void loadCircleImage(Context context, Object object,int default_headimg_id, ImageView imageView, int radius) {
        com.bumptech.glide.j.b(context.getApplicationContext())
                .a(object)
                .a(default_headimg_id)
                .a(com.bumptech.glide.load.b.e.SOURCE)
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new com.bumptech.glide.load.resource.bitmap.l(context), new BlurTransformation(context, radius)})
                .b(default_headimg_id)
                .d()
                .a(imageView);
    }
    /**
     * The call chain matches loadImageWithPlaceholder, only in a different order.
     */
    public static void loadCachedImage(Context context, Object object,int placeholderId, ImageView imageView, int radius) {
        com.bumptech.glide.j.b(context.getApplicationContext())
                .a(object)
                .a(placeholderId)
                .a()
                .a(com.bumptech.glide.load.b.e.SOURCE)
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new com.bumptech.glide.load.resource.bitmap.e(context), new BlurTransformation(context, radius)})
                .b(placeholderId)
                .d()
                .a(imageView);
    }

}
