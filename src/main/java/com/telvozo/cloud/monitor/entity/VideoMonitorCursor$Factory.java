/*
 * Supplies the store with a VideoMonitorCursor for each transaction and native cursor handle;
 * VideoMonitor_ holds the one factory instance used.
 */
package com.telvozo.cloud.monitor.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/***
 * ObjectBox自动生成的文件
 *
 */
final class VideoMonitorCursor$Factory implements CursorFactory<VideoMonitor> {
    @Override
    public Cursor<VideoMonitor> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new VideoMonitorCursor(tx, cursor, boxStore);
    }
}
