/*
 * Gives ObjectBox the id of an IntercomRecord by reading its masterKey field.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.internal.IdGetter;

final class IntercomRecord_$IntercomRecordIdGetter implements IdGetter<IntercomRecord> {
  @Override
  public long getId(IntercomRecord object) {
    return object.masterKey;
  }
}
