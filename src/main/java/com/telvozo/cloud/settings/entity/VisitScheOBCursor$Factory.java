/*
 * ObjectBox calls this factory to build a VisitScheOBCursor for a given transaction and native
 * cursor handle, reaching it through VisitScheOB_.__CURSOR_FACTORY.
 */
package com.telvozo.cloud.settings.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class VisitScheOBCursor$Factory implements CursorFactory<VisitScheOB> {
    @Override
    public Cursor<VisitScheOB> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        return new VisitScheOBCursor(tx, cursor, boxStore);
    }
}
