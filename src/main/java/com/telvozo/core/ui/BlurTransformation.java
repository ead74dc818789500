/*
 * Blurs a bitmap with a separable box blur: a horizontal pass from the pixel array into a scratch
 * array, then a vertical pass back, each averaging every channel over a window of radius pixels on
 * either side. The result has the source's size and is drawn into a pooled or new ARGB_8888
 * bitmap.
 */
package com.telvozo.core.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs the picture (box blur, horizontal then vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // Values below 1 become 1, so away from the edges a window always spans at least three
        // pixels.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Rows are w pixels long with step 1 and lie w apart. The second call swaps roles: columns
        // are h pixels long with step w and lie 1 apart.
        blur(pixels, tmp, w, h, 1, w);
        blur(tmp, pixels, h, w, w, 1);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours up to radius along one direction; lines are
     * lineCount apart by lineStep, pixels in a line step apart.
     */
    private void blur(int[] in, int[] out, int length, int lineCount, int step, int lineStep) {
        for (int line = 0; line < lineCount; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Near an edge the window is cut short instead of padded. Example: radius 2 at i=0
                // averages pixels 0 to 2, so n=3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift makes the alpha byte come out as 0 to 255 instead of a
                    // negative number.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        // Includes the radius so results made with different radii are told apart.
        return "BlurTransformation(radius=" + radius + ")";
    }
}
