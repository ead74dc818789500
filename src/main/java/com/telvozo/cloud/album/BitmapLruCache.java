package com.telvozo.cloud.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Measure item size in bytes rather than units which is more practical
     * for a bitmap cache
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Sizes must be in bytes because the maximum size is a byte count.
        return sizeOfBitmap(key, bitmap);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // For example, a 100x100 ARGB_8888 bitmap has 400 row bytes, so 400 × 100 = 40000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
