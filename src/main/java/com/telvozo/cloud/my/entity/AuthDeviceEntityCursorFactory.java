/*
 * ObjectBox calls this factory, exposed as AuthDeviceEntityInfo.cursorFactory, to get an
 * AuthDeviceEntityCursor bound to a given transaction and native cursor handle.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class AuthDeviceEntityCursorFactory implements CursorFactory<AuthDeviceEntity> {
    @Override
    public Cursor<AuthDeviceEntity> createCursor(Transaction tx,
                                                 long cursorHandle, BoxStore boxStoreForEntities) {
        return new AuthDeviceEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
