package com.zhihu.matisse.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.j;
import com.bumptech.glide.l;

/**
 * {@link com.zhihu.matisse.a.a_2} implementation using Glide.
 */

public class GlideEngine implements com.zhihu.matisse.a.a_2 {

    /**
     * Square request: resize is used for both width and height, so 200 gives 200x200, with the
     * placeholder shown until the load finishes.
     */
    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        j.b(context)
                .a(uri)
                .j()
                .a(placeholder)
                .a(resize, resize)
                .a()
                .a(imageView);
    }

    /**
     * Same call chain as the overload above, so both produce the same request.
     */
    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        j.b(context)
                .a(uri)
                .j()
                .a(placeholder)
                .a(resize, resize)
                .a()
                .a(imageView);
    }

    /**
     * Separate width and height and no placeholder; passes l.HIGH and ends with b().
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        j.b(context)
                .a(uri)
                .a(resizeX, resizeY)
                .a(l.HIGH)
                .b()
                .a(imageView);
    }

    /**
     * Unlike the overload above, calls k() right after the uri and omits b().
     */
    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        j
                .b(context)
                .a(uri)
                .k()
                .a(resizeX, resizeY)
                .a(l.HIGH)
                .a(imageView);
    }

}
