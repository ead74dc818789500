/*
 * Describes OpinionRecord to ObjectBox. It holds one Property per stored field, marks id as the
 * primary key, and returns the entity name, numeric entity id, cursor factory and id getter
 * through the EntityInfo methods. OpinionCache builds its queries from these Property constants,
 * such as username. OpinionRecordCursor reads each property's id from them and passes __INSTANCE
 * to its Cursor superclass.
 */
package com.telvozo.cloud.community.opinion.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class OpinionRecord_ implements EntityInfo<OpinionRecord> {
    /**
     * The true argument marks id as the primary-key property. The same object is reused as
     * __ID_PROPERTY.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property username = new Property(1, 2, String.class, "username");
    public static final Property recordId = new Property(2, 3, String.class, "recordId");
    public static final Property createTime = new Property(3, 4, long.class, "createTime");
    public static final Property contactPerson = new Property(4, 5, String.class, "contactPerson");
    public static final Property contactPhone = new Property(5, 6, String.class, "contactPhone");
    public static final Property state = new Property(6, 7, int.class, "state");
    public static final Property content = new Property(7, 8, String.class, "content");
    public static final Property photoUrl = new Property(8, 9, String.class, "photoUrl");
    public static final Property orderId = new Property(9, 10, String.class, "orderId");
    /**
     * The array lists the properties in the order of their first constructor argument, from id
     * through orderId.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            recordId,
            createTime,
            contactPerson,
            contactPhone,
            state,
            content,
            photoUrl,
            orderId
    };
    public static final Property __ID_PROPERTY = id;
    /**
     * This single shared instance is passed to each OpinionRecordCursor.
     */
    public static final OpinionRecord_ __INSTANCE = new OpinionRecord_();
    public static final String __DB_NAME = "OpinionRecord";
    /**
     * getEntityId returns the literal 11, and getEntityName and getDbName return literal names.
     * These literals have to match the constants here, so a change to one needs the same change to
     * the other.
     */
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "OpinionRecord";
    public static final Class<OpinionRecord> __ENTITY_CLASS = OpinionRecord.class;
    public static final CursorFactory<OpinionRecord> __CURSOR_FACTORY = new OpinionRecordCursor$Factory();
    /**
     * The id getter is package-private so OpinionRecordCursor in this package can share the same
     * getter.
     */
    static final OpinionRecord_$OpinionRecordIdGetter __ID_GETTER = new OpinionRecord_$OpinionRecordIdGetter();

    public OpinionRecord_() {
    }

    @Override
    public Class<OpinionRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "OpinionRecord";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OpinionRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OpinionRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "OpinionRecord";
    }

    @Override
    public int getEntityId() {
        return 11;
    }
}
