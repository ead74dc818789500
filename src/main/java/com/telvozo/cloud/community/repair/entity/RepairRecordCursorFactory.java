/*
 * Builds a RepairRecordCursor for a given transaction and native cursor handle; RepairRecord_
 * hands it out as its cursor factory.
 */
package com.telvozo.cloud.community.repair.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

final class RepairRecordCursorFactory implements CursorFactory<RepairRecord> {
  @Override
  public Cursor<RepairRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
    return new RepairRecordCursor(tx, cursor, boxStore);
  }
}
