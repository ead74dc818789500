/*
 * Factory that ObjectBox reaches through PropertyMessageEntity_.__CURSOR_FACTORY to build a
 * PropertyMessageEntityCursor for a given transaction and native cursor handle.
 */
package com.telvozo.cloud.community.message.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class PropertyMessageEntityCursor$Factory implements CursorFactory<PropertyMessageEntity> {
    @Override
    public Cursor<PropertyMessageEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new PropertyMessageEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
