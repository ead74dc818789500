/*
 * ObjectBox uses this factory, through CallRecordOB_.__CURSOR_FACTORY, to build a
 * CallRecordOBCursor for a given transaction and native cursor handle.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class CallRecordOBCursor$Factory implements CursorFactory<CallRecordOB> {
    @Override
    public Cursor<CallRecordOB> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new CallRecordOBCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
