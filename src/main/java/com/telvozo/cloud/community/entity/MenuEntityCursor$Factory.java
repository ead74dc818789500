/*
 * ObjectBox cursor factory for MenuEntity: each call wraps the given transaction, native cursor
 * handle and store in a new MenuEntityCursor.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Creates cursors for "MenuEntity".
 */
final class MenuEntityCursor$Factory implements CursorFactory<MenuEntity> {
    @Override
    public Cursor<MenuEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new MenuEntityCursor(tx, cursor, boxStore);
    }
}
