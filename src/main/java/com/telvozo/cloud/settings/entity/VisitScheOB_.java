/*
 * Metadata ObjectBox uses to map VisitScheOB to its stored form: the entity name and id, the five
 * properties with their ordinals and ids, and the id getter and cursor factory. The getters return
 * these static constants, so queries such as those in VisitScheRepository can refer to
 * VisitScheOB_.username and VisitScheOB_.id directly.
 */
package com.telvozo.cloud.settings.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VisitScheOB". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VisitScheOB_ implements EntityInfo<VisitScheOB> {
    public static final String __DB_NAME = "VisitScheOB";

    /**
     * getEntityId returns the literal 14 rather than this constant, so both must be changed
     * together.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "VisitScheOB";

    /**
     * Ordinal 0 and property id 1. The true flag marks this as the id property, the one
     * __ID_PROPERTY and getIdProperty return.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    /**
     * The cursor reads each property's id from these fields: username has id 2, and the dates and
     * times follow with ids 3 to 5.
     */
    public static final Property username = new Property(1, 2, String.class, "username");
    public static final Property startDate = new Property(2, 3, String.class, "startDate");
    public static final Property startTime = new Property(3, 4, String.class, "startTime");
    public static final Property endTime = new Property(4, 5, String.class, "endTime");

    /**
     * Listed in ordinal order, 0 to 4, matching the first argument of each Property.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            startDate,
            startTime,
            endTime
    };

    public static final Property __ID_PROPERTY = id;

    /**
     * The cursor passes this instance to its Cursor superclass as the entity info.
     */
    public static final VisitScheOB_ __INSTANCE = new VisitScheOB_();

    public static final Class<VisitScheOB> __ENTITY_CLASS = VisitScheOB.class;

    public static final CursorFactory<VisitScheOB> __CURSOR_FACTORY = new VisitScheOBCursor$Factory();

    static final VisitScheOB_$VisitScheOBIdGetter __ID_GETTER = new VisitScheOB_$VisitScheOBIdGetter();

    @Override
    public Class<VisitScheOB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Hard-coded copy of __ENTITY_NAME, which must stay equal to it and to __DB_NAME.
        return "VisitScheOB";
    }

    @Override
    public int getEntityId() {
        return 14;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VisitScheOB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VisitScheOB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "VisitScheOB";
    }
}
