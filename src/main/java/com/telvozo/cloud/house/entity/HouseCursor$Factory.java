/*
 * Creates a HouseCursor for each cursor handle ObjectBox opens on the House box. House_ keeps a
 * single instance as its cursor factory.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class HouseCursor$Factory implements CursorFactory<House> {
    @Override
    public Cursor<House> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new HouseCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
