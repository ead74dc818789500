/*
 * Describes the RepairRecord entity to ObjectBox: its names, entity id, class, id getter and
 * cursor factory, plus one Property per stored field. Queries such as those in RepairRecordStore
 * use these Property constants, and RepairRecordCursor reads each Property's id to tag values on
 * put. Each Property gets an ordinal matching its place in __ALL_PROPERTIES, a second number that
 * the cursor reads back as its id, a type and a name. The getters return the static constants, and
 * the name and entity id literals in them repeat __DB_NAME and __ENTITY_ID.
 */
package com.telvozo.cloud.community.repair.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RepairRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RepairRecord_ implements EntityInfo<RepairRecord> {
  /**
   * Must stay equal to the string that getDbName returns.
   */
  public static final String __DB_NAME = "RepairRecord";
  /**
   * Must stay equal to the value that getEntityId returns.
   */
  public static final int __ENTITY_ID = 1;
  public static final String __ENTITY_NAME = "RepairRecord";
  public static final Class<RepairRecord> __ENTITY_CLASS = RepairRecord.class;
  public static final CursorFactory<RepairRecord> __CURSOR_FACTORY = new RepairRecordCursorFactory();
  static final RepairRecordIdGetter __ID_GETTER = new RepairRecordIdGetter();
  /**
   * Declared after the id getter and cursor factory, so both are set when this instance is built.
   */
  public static final RepairRecord_ __INSTANCE = new RepairRecord_();

  /**
   * The true flag marks this as the id property, and its database name is "id".
   */
  public final static Property id = new Property(0, 1, long.class, "id", true, "id");
  /**
   * The second number need not follow the ordinal: username has ordinal 1 but id 11, and
   * RepairRecordCursor tags its value with 11.
   */
  public final static Property username = new Property(1, 11, String.class, "username");
  public final static Property orderId = new Property(2, 2, String.class, "orderId");
  public final static Property createTime = new Property(3, 10, long.class, "createTime");
  public final static Property recordId = new Property(4, 3, String.class, "recordId");
  public final static Property dealState = new Property(5, 5, int.class, "dealState");
  public final static Property content = new Property(6, 12, String.class, "content");
  public final static Property contactPerson = new Property(7, 7, String.class, "contactPerson");
  public final static Property contactPhone = new Property(8, 8, String.class, "contactPhone");
  public final static Property photoUrl = new Property(9, 9, String.class, "photoUrl");
  public final static Property startTime = new Property(10, 13, long.class, "startTime");
  public final static Property endTime = new Property(11, 14, long.class, "endTime");

  /**
   * Order must match the ordinals 0 to 11 given above.
   */
  public final static Property[] __ALL_PROPERTIES = new Property[]{
      id,
      username,
      orderId,
      createTime,
      recordId,
      dealState,
      content,
      contactPerson,
      contactPhone,
      photoUrl,
      startTime,
      endTime
  };

  public final static Property __ID_PROPERTY = id;

  @Override
  public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<RepairRecord> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<RepairRecord> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return "RepairRecord";
  }

  @Override
  public Class<RepairRecord> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 1;
  }

  @Override
  public String getEntityName() {
    return "RepairRecord";
  }
}
