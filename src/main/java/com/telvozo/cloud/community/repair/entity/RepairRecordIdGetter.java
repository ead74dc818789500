/*
 * Reads the id field of a RepairRecord for ObjectBox.
 */
package com.telvozo.cloud.community.repair.entity;

import io.objectbox.internal.IdGetter;

final class RepairRecordIdGetter implements IdGetter<RepairRecord> {
  @Override
  public long getId(RepairRecord object) {
    return object.id;
  }
}
