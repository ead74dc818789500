/*
 * ObjectBox uses this factory to build an IntercomRecordCursor for a given transaction and native
 * cursor handle.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class IntercomRecordCursor$Factory implements CursorFactory<IntercomRecord> {
    @Override
    public Cursor<IntercomRecord> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new IntercomRecordCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
