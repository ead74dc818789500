/*
 * Writes RepairRecord objects into the native store. put reads each field, turns a null string
 * into property id 0 so that slot is skipped, and sends the values in two collect calls. The first
 * call carries four strings with id 0 and flag 1. The second carries the rest with entity.id and
 * flag 2 and returns the id the store assigned. That id is written back into the entity. The
 * property ids come from RepairRecord_ once, when the class loads.
 */
package com.telvozo.cloud.community.repair.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class RepairRecordCursor extends Cursor<RepairRecord> {
  /**
   * Shared getter that reads the id field.
   */
  private final static RepairRecordIdGetter ID_GETTER = RepairRecord_.__ID_GETTER;




  /**
   * Cached model ids of each property, copied from RepairRecord_, so each put needs no lookup.
   */
  private final static int __ID_username = RepairRecord_.username.id;

  private final static int __ID_orderId = RepairRecord_.orderId.id;

  private final static int __ID_createTime = RepairRecord_.createTime.id;

  private final static int __ID_recordId = RepairRecord_.recordId.id;

  private final static int __ID_dealState = RepairRecord_.dealState.id;

  private final static int __ID_content = RepairRecord_.content.id;

  private final static int __ID_contactPerson = RepairRecord_.contactPerson.id;

  private final static int __ID_contactPhone = RepairRecord_.contactPhone.id;

  private final static int __ID_photoUrl = RepairRecord_.photoUrl.id;

  private final static int __ID_startTime = RepairRecord_.startTime.id;

  private final static int __ID_endTime = RepairRecord_.endTime.id;


  public RepairRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, RepairRecord_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(RepairRecord entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(RepairRecord entity) {
    String username = entity.username;
    // A null username gets id 0, so no value is written for it; a non-null one is tagged with its
    // property id.
    int __id1 = username != null ? __ID_username : 0;
    String orderId = entity.orderId;
    int __id2 = orderId != null ? __ID_orderId : 0;
    String recordId = entity.recordId;
    int __id3 = recordId != null ? __ID_recordId : 0;
    String content = entity.content;
    int __id4 = content != null ? __ID_content : 0;

    // First half of the write: four string slots, no object id yet.
    collect400000(cursor, 0, 1,
            __id1, username, __id2, orderId, __id3, recordId, __id4, content);

    String contactPerson = entity.contactPerson;
    int __id7 = contactPerson != null ? __ID_contactPerson : 0;
    String contactPhone = entity.contactPhone;
    int __id8 = contactPhone != null ? __ID_contactPhone : 0;
    String photoUrl = entity.photoUrl;
    int __id9 = photoUrl != null ? __ID_photoUrl : 0;

    // Second half: three strings and an empty slot, the three long times, and dealState followed
    // by unused zero slots. An entity.id of 0 makes the store assign a new id.
    long __assignedId = collect313311(cursor, entity.id, 2,
            __id7, contactPerson, __id8, contactPhone, __id9, photoUrl, 0, null,
            __ID_createTime, entity.createTime, __ID_startTime, entity.startTime, __ID_endTime, entity.endTime,
            __ID_dealState, entity.dealState, 0, 0, 0, 0, 0, 0, 0, 0);

    // Written back so the caller's object holds its id after put.
    entity.id = __assignedId;
    return __assignedId;
  }
}
