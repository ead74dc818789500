/*
 * Describes the VideoMonitor entity to ObjectBox: names, entity id, seven properties, the id
 * property, and the cursor factory and id getter. VideoMonitorCursor takes its property ids from
 * here and passes __INSTANCE to its base class.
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
public final class VideoMonitor_ implements EntityInfo<VideoMonitor> {

    public static final String __DB_NAME = "VideoMonitor";

    public static final Class<VideoMonitor> __ENTITY_CLASS = VideoMonitor.class;

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "VideoMonitor";

    /**
     * One shared factory; getCursorFactory always hands back this instance.
     */
    public static final CursorFactory<VideoMonitor> __CURSOR_FACTORY = new VideoMonitorCursor$Factory();

    static final VideoMonitor_$VideoMonitorIdGetter __ID_GETTER = new VideoMonitor_$VideoMonitorIdGetter();

    /**
     * Arguments are ordinal, property id, Java type, name, id flag and database name. The id
     * property is ordinal 0 with id 1; the rest run ordinal n with id n plus 1, up to sipPassword
     * at 6 and 7.
     */
    public static final Property id =
            new Property(0, 1, long.class, "id", true, "id");

    public static final Property username =
            new Property(1, 2, String.class, "username");

    public static final Property neighName =
            new Property(2, 3, String.class, "neighName");

    public static final Property deviceNo =
            new Property(3, 4, String.class, "deviceNo");

    public static final Property monitorNo =
            new Property(4, 5, String.class, "monitorNo");

    public static final Property sipUser =
            new Property(5, 6, String.class, "sipUser");

    public static final Property sipPassword =
            new Property(6, 7, String.class, "sipPassword");

    /**
     * In ordinal order; getAllProperties returns this array itself.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            neighName,
            deviceNo,
            monitorNo,
            sipUser,
            sipPassword
    };

    public static final Property __ID_PROPERTY = id;

    /**
     * Declared after the static fields above, which Java initializes in textual order.
     */
    public static final VideoMonitor_ __INSTANCE = new VideoMonitor_();

    @Override
    public Class<VideoMonitor> getEntityClass() {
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
    public IdGetter<VideoMonitor> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoMonitor> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
