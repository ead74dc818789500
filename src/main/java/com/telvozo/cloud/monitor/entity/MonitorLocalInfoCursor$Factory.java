/*
 * Supplies the store with a MonitorLocalInfoCursor for each transaction and native cursor handle
 * it is given; MonitorLocalInfo_ keeps the one shared instance of this factory.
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
final class MonitorLocalInfoCursor$Factory implements CursorFactory<MonitorLocalInfo> {
    @Override
    public Cursor<MonitorLocalInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new MonitorLocalInfoCursor(tx, cursor, boxStore);
    }
}
