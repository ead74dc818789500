/*
 * Serializable cache record holding a key, a string value and an absolute expiry time in
 * milliseconds.
 */
package com.telvozo.core.http.cache;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    private long expiry = 0;
    private final String key;
    private String value;

    public CacheEntry(String key, String value, long expiry) {
        this.key = key;
        // The lifetime is given in seconds and turned into an absolute deadline: a lifetime of 60
        // gives now plus 60000 ms.
        this.expiry = System.currentTimeMillis() + (1000 * expiry);
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public long getExpiry() {
        return expiry;
    }

    public String getValue() {
        return value;
    }
}
