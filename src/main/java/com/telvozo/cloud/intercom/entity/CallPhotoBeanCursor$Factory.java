/*
 * Factory that CallPhotoBean_ hands to ObjectBox; each cursor handle the store opens within a
 * transaction is wrapped in a new CallPhotoBeanCursor.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/** @see io.objectbox.internal.CursorFactory */
final class CallPhotoBeanCursor$Factory implements CursorFactory<CallPhotoBean> {
    @Override
    public Cursor<CallPhotoBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new CallPhotoBeanCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
