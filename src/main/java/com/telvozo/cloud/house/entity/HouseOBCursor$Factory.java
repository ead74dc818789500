/*
 * Lets the store build a HouseOBCursor for a transaction. HouseOB_ creates one instance of this
 * factory and hands it out as the entity's cursor factory.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class HouseOBCursor$Factory implements CursorFactory<HouseOB> {
    @Override
    public final Cursor<HouseOB> createCursor(Transaction transaction, long l, BoxStore store) {
        return new HouseOBCursor(transaction, l, store);
    }
}
