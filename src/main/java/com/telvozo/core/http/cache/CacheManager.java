/*
 * Keeps string values in a file cache under the package cache directory, with the MD5 hex of each
 * key as the file name. putCache wraps the value in a CacheEntry and serializes it to that file.
 * getCached checks that the file exists, deserializes it and returns its value, or null if it is
 * missing, unreadable or expired. Reads and writes lock on the singleton.
 */
package com.telvozo.core.http.cache;

import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.crypto.StorageUtils;

import java.io.File;

public class CacheManager {

    private static CacheManager instance;
    public static final String cacheDir = TelvozoConst.PKG_CACHE_DIR + "/";

    private CacheManager() {
    }

    public synchronized static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public String getCached(String key) {
        String keyHash = StorageUtils.md5(key);
        if (hasCache(keyHash)) {
            CacheEntry entry = readEntry(keyHash);
            if (entry != null) {
                return entry.getValue();
            }
        }
        return null;
    }

    public void putCache(String key, String value, long lifetime) {
        String keyHash = StorageUtils.md5(key);
        writeEntry(new CacheEntry(keyHash, value, lifetime));
    }

    public boolean hasCache(String key) {
        return new File(cacheDir + key).exists();
    }

    synchronized CacheEntry readEntry(String key) {
        CacheEntry entry = (CacheEntry) StorageUtils.readObject(cacheDir + key);
        if (entry == null) {
            return null;
        } else if (System.currentTimeMillis() > entry.getExpiry()) {
            return null;
        } else {
            return entry;
        }
    }

    synchronized boolean writeEntry(CacheEntry entry) {
        // The entry is written only when more than 10 MB of external storage is free; otherwise
        // nothing is cached and false is returned.
        if (StorageUtils.getAvailableSize() > 10 * 1024 * 1024) {
            StorageUtils.writeObject(cacheDir + entry.getKey(), entry);
            return true;
        }
        return false;
    }
}
