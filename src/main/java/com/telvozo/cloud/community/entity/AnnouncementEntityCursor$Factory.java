/*
 * ObjectBox cursor factory for AnnouncementEntity: each createCursor call wraps the given
 * transaction, native cursor handle and store in a new AnnouncementEntityCursor.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Creates cursors for "AnnouncementEntity".
 */
final class AnnouncementEntityCursor$Factory implements CursorFactory<AnnouncementEntity> {
    @Override
    public Cursor<AnnouncementEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new AnnouncementEntityCursor(tx, cursor, boxStore);
    }
}
