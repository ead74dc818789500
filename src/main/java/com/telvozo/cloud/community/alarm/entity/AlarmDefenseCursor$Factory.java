/*
 * ObjectBox reaches this factory through AlarmDefense_.__CURSOR_FACTORY; each call creates a new
 * AlarmDefenseCursor bound to the given transaction and native cursor handle.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class AlarmDefenseCursor$Factory implements CursorFactory<AlarmDefense> {
    @Override
    public Cursor<AlarmDefense> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new AlarmDefenseCursor(tx, cursor, boxStore);
    }
}
