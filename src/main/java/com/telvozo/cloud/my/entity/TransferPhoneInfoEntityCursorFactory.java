/*
 * ObjectBox calls this factory, exposed as TransferPhoneInfoEntityInfo.cursorFactory, to build a
 * TransferPhoneInfoEntityCursor for a given transaction and native cursor handle.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class TransferPhoneInfoEntityCursorFactory implements CursorFactory<TransferPhoneInfoEntity> {
    @Override
    public Cursor<TransferPhoneInfoEntity> createCursor(Transaction tx,
                                                        long cursorHandle, BoxStore boxStoreForEntities) {
        return new TransferPhoneInfoEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
