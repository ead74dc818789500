/*
 * ObjectBox reaches this factory through AlarmDetail_.__CURSOR_FACTORY; each call creates a new
 * AlarmDetailCursor bound to the given transaction and native cursor handle.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class AlarmDetailCursor$Factory implements CursorFactory<AlarmDetail> {
    @Override
    public Cursor<AlarmDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new AlarmDetailCursor(tx, cursor, boxStore);
    }
}
