/*
 * ObjectBox calls this factory, exposed as TransferPhoneEntityInfo.cursorFactory, to build a
 * TransferPhoneEntityCursor for a given transaction and native cursor handle.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class TransferPhoneEntityCursorFactory implements CursorFactory<TransferPhoneEntity> {
    @Override
    public Cursor<TransferPhoneEntity> createCursor(Transaction tx,
                                                    long cursorHandle, BoxStore boxStoreForEntities) {
        return new TransferPhoneEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
