/*
 * ObjectBox cursor factory for FunctionalAuthorityEntity: each createCursor call wraps the given
 * transaction, native cursor handle and store in a new FunctionalAuthorityEntityCursor.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Creates cursors for "FunctionalAuthorityEntity".
 */
final class FunctionalAuthorityEntityCursor$Factory implements CursorFactory<FunctionalAuthorityEntity> {
    @Override
    public Cursor<FunctionalAuthorityEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new FunctionalAuthorityEntityCursor(tx, cursor, boxStore);
    }
}
