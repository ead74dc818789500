/*
 * Static ObjectBox model of the AlarmDetail entity: its name, entity id 5, eleven property
 * descriptors, and the shared id getter and cursor factory. AlarmDetailCursor caches its property
 * ids from here in static fields. The accessor methods repeat the name and id as literals, so
 * those literals must change together with the constants.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AlarmDetail_ implements EntityInfo<AlarmDetail> {

    public static final String __ENTITY_NAME = "AlarmDetail";

    public static final String __DB_NAME = "AlarmDetail";

    public static final int __ENTITY_ID = 5;

    public static final Class<AlarmDetail> __ENTITY_CLASS = AlarmDetail.class;

    public static final CursorFactory<AlarmDetail> __CURSOR_FACTORY = new AlarmDetailCursor$Factory();

    static final AlarmDetail_$AlarmDetailIdGetter __ID_GETTER = new AlarmDetail_$AlarmDetailIdGetter();

    public static final Property id = new Property(0, 1, Long.TYPE, "id", true, "id");
    public static final Property username = new Property(1, 2, String.class, "username");
    /**
     * Property ids do not follow ordinal order: recordId is 16, defenceAreaNo 14, address 15 and
     * readState 17. The cursor looks these ids up here, so keep the values the store already knows
     * rather than renumbering them.
     */
    public static final Property recordId = new Property(2, 16, Long.TYPE, "recordId");
    public static final Property createTime = new Property(3, 4, Long.TYPE, "createTime");
    public static final Property alarmType = new Property(4, 5, String.class, "alarmType");
    public static final Property content = new Property(5, 6, String.class, "content");
    public static final Property deviceType = new Property(6, 7, String.class, "deviceType");
    public static final Property deviceNo = new Property(7, 8, String.class, "deviceNo");
    public static final Property defenceAreaNo = new Property(8, 14, Integer.TYPE, "defenceAreaNo");
    public static final Property address = new Property(9, 15, String.class, "address");
    public static final Property readState = new Property(10, 17, Integer.TYPE, "readState");

    /**
     * The array is listed in ordinal order, matching each property's first constructor argument.
     * It must stay below the property fields, since static fields initialise from top to bottom.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{id, username, recordId, createTime, alarmType, content, deviceType, deviceNo, defenceAreaNo, address, readState};
    public static final Property __ID_PROPERTY = id;
    public static final AlarmDetail_ __INSTANCE = new AlarmDetail_();

    public AlarmDetail_() {
    }

    @Override
    public Class<AlarmDetail> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "AlarmDetail";
    }

    @Override
    public String getDbName() {
        return "AlarmDetail";
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AlarmDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AlarmDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
