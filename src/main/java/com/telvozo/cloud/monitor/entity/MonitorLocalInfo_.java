/*
 * Describes the MonitorLocalInfo entity to ObjectBox: its names, entity id, the seven properties
 * with their ordinals and ids, which one is the id, and the factory and id getter the store uses
 * to make cursors and read ids. The single __INSTANCE is handed to each MonitorLocalInfoCursor.
 */
package com.telvozo.cloud.monitor.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox自动生成的文件
 *
 */
public final class MonitorLocalInfo_ implements EntityInfo<MonitorLocalInfo> {

    public static final String __DB_NAME = "MonitorLocalInfo";

    public static final Class<MonitorLocalInfo> __ENTITY_CLASS = MonitorLocalInfo.class;

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "MonitorLocalInfo";

    public static final CursorFactory<MonitorLocalInfo> __CURSOR_FACTORY = new MonitorLocalInfoCursor$Factory();

    static final MonitorLocalInfo_$MonitorLocalInfoIdGetter __ID_GETTER = new MonitorLocalInfo_$MonitorLocalInfoIdGetter();

    /**
     * Arguments are ordinal, property id, Java type, name, whether it is the id, and database
     * name; MonitorLocalInfoCursor reads the second value, so id keeps 1 and coverImg 7.
     */
    public static final Property id =
            new Property(0, 1, long.class, "id", true, "id");

    public static final Property username =
            new Property(1, 2, String.class, "username");

    public static final Property type =
            new Property(2, 3, int.class, "type");

    public static final Property deviceId =
            new Property(3, 4, String.class, "deviceId");

    public static final Property neighNo =
            new Property(4, 5, String.class, "neighNo");

    public static final Property remarkName =
            new Property(5, 6, String.class, "remarkName");

    public static final Property coverImg =
            new Property(6, 7, String.class, "coverImg");

    /**
     * Listed in ordinal order, 0 to 6; getAllProperties returns this same array, not a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            type,
            deviceId,
            neighNo,
            remarkName,
            coverImg
    };

    public static final Property __ID_PROPERTY = id;

    /**
     * Declared after all static fields above, which Java initializes in textual order; each cursor
     * passes this instance to its base class.
     */
    public static final MonitorLocalInfo_ __INSTANCE = new MonitorLocalInfo_();

    @Override
    public Class<MonitorLocalInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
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
    public IdGetter<MonitorLocalInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MonitorLocalInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
