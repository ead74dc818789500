/*
 * ObjectBox metadata for MonitorNameBean: its names, entity id 20, the cursor factory, the id
 * getter and the four properties that MonitorNameDao filters on and MonitorNameBeanCursor writes.
 * MonitorNameBeanCursor passes the shared __INSTANCE to its base class.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MonitorNameBean_ implements EntityInfo<MonitorNameBean> {

    public static final String __DB_NAME = "MonitorNameBean";
    /**
     * getEntityId returns the literal 20 rather than this field, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "MonitorNameBean";

    public static final Class<MonitorNameBean> __ENTITY_CLASS = MonitorNameBean.class;
    public static final CursorFactory<MonitorNameBean> __CURSOR_FACTORY = new MonitorNameBeanCursor$Factory();

    static final MonitorNameBean_$MonitorNameBeanIdGetter __ID_GETTER = new MonitorNameBean_$MonitorNameBeanIdGetter();

    /**
     * Only id is flagged as the id property; it holds the long value that the id getter reads and
     * the cursor assigns. MonitorNameDao queries on username and deviceNo.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property deviceNo = new Property(2, 3, String.class, "deviceNo");
    public final static Property remarkName = new Property(3, 4, String.class, "remarkName");

    /**
     * Listed in the order of each property's first constructor argument, 0 to 3.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            deviceNo,
            remarkName
    };
    public final static Property __ID_PROPERTY = id;
    public final static MonitorNameBean_ __INSTANCE = new MonitorNameBean_();

    @Override
    public Class<MonitorNameBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 20;
    }

    @Override
    public String getEntityName() {
        // Entity name and database name both come from __DB_NAME, which matches __ENTITY_NAME.
        return __DB_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<MonitorNameBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MonitorNameBean> getIdGetter() {
        return __ID_GETTER;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
