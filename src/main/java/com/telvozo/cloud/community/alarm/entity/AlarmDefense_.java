/*
 * Static ObjectBox model of the AlarmDefense entity: its name, entity id 6, six property
 * descriptors, and the shared id getter and cursor factory that AlarmDefenseCursor and the store
 * look up. The accessor methods repeat the name and id as literals, so those literals must change
 * together with the constants.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AlarmDefense_ implements EntityInfo<AlarmDefense> {

    public static final String __ENTITY_NAME = "AlarmDefense";

    public static final String __DB_NAME = "AlarmDefense";

    public static final int __ENTITY_ID = 6;

    public static final Class<AlarmDefense> __ENTITY_CLASS = AlarmDefense.class;

    public static final CursorFactory<AlarmDefense> __CURSOR_FACTORY = new AlarmDefenseCursor$Factory();

    static final AlarmDefense_$AlarmDefenseIdGetter __ID_GETTER = new AlarmDefense_$AlarmDefenseIdGetter();

    /**
     * The arguments are ordinal, property id, type and name; the id property also passes true and
     * a database name. AlarmDefenseCursor reads each .id from here, so these ids must match the
     * stored model.
     */
    public static final Property id = new Property(0, 1, Long.TYPE, "id", true, "id");
    public static final Property username = new Property(1, 2, String.class, "username");
    public static final Property defenceAreaNo = new Property(2, 3, Integer.TYPE, "defenceAreaNo");
    public static final Property alarmType = new Property(3, 4, String.class, "alarmType");
    public static final Property address = new Property(4, 5, String.class, "address");
    public static final Property addressRemark = new Property(5, 6, String.class, "addressRemark");

    /**
     * Static fields initialise in textual order, so this array and __ID_PROPERTY must stay below
     * the property fields, or they would hold nulls.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{id, username, defenceAreaNo, alarmType, address, addressRemark};
    public static final Property __ID_PROPERTY = id;
    public static final AlarmDefense_ __INSTANCE = new AlarmDefense_();

    public AlarmDefense_() {
    }

    @Override
    public Class<AlarmDefense> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "AlarmDefense";
    }

    @Override
    public String getDbName() {
        return "AlarmDefense";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AlarmDefense> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AlarmDefense> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
