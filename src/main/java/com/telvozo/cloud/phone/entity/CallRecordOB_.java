/*
 * ObjectBox metadata for CallRecordOB: entity id 13, eleven Property objects and the accessors
 * through which the store finds the entity class, names, cursor factory and id getter.
 * CallRecordOBCursor reads its property ids from here, and query code can reference the same
 * Property constants.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CallRecordOB". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CallRecordOB_ implements EntityInfo<CallRecordOB> {
    public static final String __DB_NAME = "CallRecordOB";

    /**
     * This number identifies the entity in the store model, so it has to match the model the
     * database was built with.
     */
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "CallRecordOB";

    public static final Class<CallRecordOB> __ENTITY_CLASS = CallRecordOB.class;

    /**
     * The cursor factory and id getter are each created once, when the class loads, and every
     * cursor shares them.
     */
    public static final CursorFactory<CallRecordOB> __CURSOR_FACTORY = new CallRecordOBCursor$Factory();
    static final CallRecordOB_$CallRecordOBIdGetter __ID_GETTER = new CallRecordOB_$CallRecordOBIdGetter();

    /**
     * The Property arguments are the ordinal in __ALL_PROPERTIES, the property id the cursor
     * writes under, the Java type and the name; true marks id as the key, stored under the name
     * id.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property callerAddr = new Property(2, 3, String.class, "callerAddr");
    public final static Property callerNum = new Property(3, 4, String.class, "callerNum");
    public final static Property callTime = new Property(4, 5, long.class, "callTime");
    public final static Property callType = new Property(5, 6, int.class, "callType");
    public final static Property callLength = new Property(6, 7, String.class, "callLength");
    public final static Property snapPath = new Property(7, 8, String.class, "snapPath");
    public final static Property answered = new Property(8, 9, boolean.class, "answered");
    public final static Property unlocked = new Property(9, 10, boolean.class, "unlocked");
    public final static Property checked = new Property(10, 11, boolean.class, "checked");

    /**
     * The array order matches each property's ordinal, 0 for id through 10 for checked.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            callerAddr,
            callerNum,
            callTime,
            callType,
            callLength,
            snapPath,
            answered,
            unlocked,
            checked
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * CallRecordOBCursor hands this single instance to its superclass.
     */
    public final static CallRecordOB_ __INSTANCE = new CallRecordOB_();

    @Override
    public Class<CallRecordOB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CallRecordOB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CallRecordOB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
