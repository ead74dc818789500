/*
 * Creates an OpinionRecordCursor when ObjectBox asks OpinionRecord_'s cursor factory for one,
 * given a transaction and a native cursor handle.
 */
package com.telvozo.cloud.community.opinion.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class OpinionRecordCursor$Factory implements CursorFactory<OpinionRecord> {
    @Override
    public Cursor<OpinionRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new OpinionRecordCursor(tx, cursor, boxStore);
    }
}
