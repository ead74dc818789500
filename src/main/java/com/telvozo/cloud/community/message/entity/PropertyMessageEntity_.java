/*
 * Holds the ObjectBox metadata for PropertyMessageEntity: its name, entity id 8, a Property per
 * field, the cursor factory and the id getter. PropertyMessageDao builds its queries from these
 * Property constants. PropertyMessageEntityCursor reads their ids when it writes an entity, so the
 * ids here and there must agree.
 */
package com.telvozo.cloud.community.message.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PropertyMessageEntity". Can be used for QueryBuilder and for referencing
 * DB names. Property id 10 is unused; read has id 12.
 */
public final class PropertyMessageEntity_ implements EntityInfo<PropertyMessageEntity> {
    public static final String __DB_NAME = "PropertyMessageEntity";

    /**
     * Number that identifies this entity type in the store's model.
     */
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "PropertyMessageEntity";

    public static final Class<PropertyMessageEntity> __ENTITY_CLASS = PropertyMessageEntity.class;

    /**
     * One factory and one id getter are shared by all cursors; the cursor copies __ID_GETTER into
     * its own ID_GETTER.
     */
    public static final CursorFactory<PropertyMessageEntity> __CURSOR_FACTORY = new PropertyMessageEntityCursor$Factory();
    static final PropertyMessageEntity_$PropertyMessageEntityIdGetter __ID_GETTER = new PropertyMessageEntity_$PropertyMessageEntityIdGetter();

    /**
     * Arguments are ordinal, property id, Java type and name; the true flag marks id as the key
     * property.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property recordId = new Property(2, 3, long.class, "recordId");
    public final static Property title = new Property(3, 4, String.class, "title");
    public final static Property type = new Property(4, 5, int.class, "type");
    public final static Property source = new Property(5, 6, String.class, "source");
    public final static Property content = new Property(6, 7, String.class, "content");
    public final static Property createTime = new Property(7, 8, long.class, "createTime");
    public final static Property photoUrl = new Property(8, 9, String.class, "photoUrl");
    /**
     * Ordinal 9 but property id 12, so writing read sends id 12 while isEdit, ordinal 10, sends id
     * 11.
     */
    public final static Property read = new Property(9, 12, int.class, "read");
    public final static Property isEdit = new Property(10, 11, boolean.class, "isEdit");

    /**
     * Listed in ordinal order, 0 to 10.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            recordId,
            title,
            type,
            source,
            content,
            createTime,
            photoUrl,
            read,
            isEdit
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * The single instance that each PropertyMessageEntityCursor passes to its base constructor.
     */
    public final static PropertyMessageEntity_ __INSTANCE = new PropertyMessageEntity_();

    @Override
    public Class<PropertyMessageEntity> getEntityClass() {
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
    public IdGetter<PropertyMessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PropertyMessageEntity> getCursorFactory() {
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
