/*
 * Orders album items newest first by comparing item2's time to item1's: times 100 and 200 give
 * Long.compare(200, 100) = 1, so the item with time 100 sorts after.
 */
package com.telvozo.cloud.album.activity;

import com.telvozo.cloud.album.AlbumItem;

import java.util.Comparator;

class DateComparator implements Comparator<AlbumItem> {
    private final ScanCallback scanCallback;

    DateComparator(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public int compare(AlbumItem item1, AlbumItem item2) {
        return Long.compare(item2.getTime(), item1.getTime());
    }
}
