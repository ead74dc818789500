/*
 * An eagerly created singleton that owns a bitmap LRU cache. Its budget is one eighth of the heap
 * limit, measured in bytes by BitmapLruCache, and clearMemory empties it.
 */
package com.telvozo.cloud.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {
    private static BitmapCache instance = new BitmapCache();
    private static LruCache<String,Bitmap> memoryCache;
    private ExecutorService executor;

    private BitmapCache() {
        executor = Executors.newFixedThreadPool(1);
        // For example, a 256 MB heap limit gives a 32 MB cache budget.
        int maxMemory = ((int) Runtime.getRuntime().maxMemory()) / 8;
        memoryCache =new BitmapLruCache(maxMemory);
    }

    public static BitmapCache getInstance(){
        return instance;
    }

    public void clearMemory(){
        memoryCache.evictAll();
    }
}
