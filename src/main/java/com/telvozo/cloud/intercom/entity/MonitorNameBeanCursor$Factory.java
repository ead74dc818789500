/*
 * Factory that MonitorNameBean_ hands to ObjectBox; each cursor handle the store opens within a
 * transaction is wrapped in a new MonitorNameBeanCursor.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/** @see io.objectbox.internal.CursorFactory */
final class MonitorNameBeanCursor$Factory implements CursorFactory<MonitorNameBean> {
    @Override
    public Cursor<MonitorNameBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new MonitorNameBeanCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
