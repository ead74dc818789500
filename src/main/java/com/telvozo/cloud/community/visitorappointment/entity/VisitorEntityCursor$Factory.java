/*
 * Supplies ObjectBox with cursors for VisitorEntity: each createCursor call wraps the given
 * transaction, native cursor handle and store in a new VisitorEntityCursor.
 */
package com.telvozo.cloud.community.visitorappointment.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class VisitorEntityCursor$Factory implements CursorFactory<VisitorEntity> {
    @Override
    public Cursor<VisitorEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new VisitorEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
