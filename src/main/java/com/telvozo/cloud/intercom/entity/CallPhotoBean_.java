/*
 * ObjectBox metadata for CallPhotoBean: its names, entity id 17, the cursor factory, the id getter
 * and the four properties that CallPhotoDao queries on and CallPhotoBeanCursor writes.
 * CallPhotoBeanCursor passes the shared __INSTANCE to its base class.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CallPhotoBean_ implements EntityInfo<CallPhotoBean> {

    public static final String __DB_NAME = "CallPhotoBean";
    /**
     * getEntityId returns the literal 17 rather than this field, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "CallPhotoBean";

    public static final Class<CallPhotoBean> __ENTITY_CLASS = CallPhotoBean.class;
    public static final CursorFactory<CallPhotoBean> __CURSOR_FACTORY = new CallPhotoBeanCursor$Factory();

    static final CallPhotoBean_$CallPhotoBeanIdGetter __ID_GETTER = new CallPhotoBean_$CallPhotoBeanIdGetter();

    /**
     * Only id is flagged as the id property; it holds the long value that the id getter reads and
     * the cursor assigns.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property callId = new Property(2, 3, String.class, "callId");
    public final static Property path = new Property(3, 4, String.class, "path");

    /**
     * Listed in the order of each property's first constructor argument, 0 to 3.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            callId,
            path
    };
    public final static Property __ID_PROPERTY = id;
    public final static CallPhotoBean_ __INSTANCE = new CallPhotoBean_();

    @Override
    public Class<CallPhotoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 17;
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
    public CursorFactory<CallPhotoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CallPhotoBean> getIdGetter() {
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
