/*
 * Describes the stored MenuEntity type to ObjectBox: its name, its numeric entity id, the eight
 * Property descriptors used to build queries, the cursor factory that reads and writes rows, and
 * the getter that pulls the long id out of an object. All of these are static constants created
 * when the class loads. Each accessor hands one of them back, so the shared __INSTANCE and the
 * static Property fields describe the same thing.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MenuEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MenuEntity_ implements EntityInfo<MenuEntity> {
    public static final String __DB_NAME = "MenuEntity";

    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "MenuEntity";

    public static final Class<MenuEntity> __ENTITY_CLASS = MenuEntity.class;

    /**
     * A single factory instance is shared by every call to getCursorFactory.
     */
    public static final CursorFactory<MenuEntity> __CURSOR_FACTORY = new MenuEntityCursor$Factory();

    /**
     * Returned by getIdGetter; it reads MenuEntity's id field directly rather than through a
     * method.
     */
    static final MenuEntity_$MenuEntityIdGetter __ID_GETTER = new MenuEntity_$MenuEntityIdGetter();

    public final static MenuEntity_ __INSTANCE = new MenuEntity_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the property id, the Java type and the name;
     * the extra true and "id" mark this as the id property, stored under the name id.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property username = new Property(1, 2, String.class, "username");

    public final static Property icon = new Property(2, 3, int.class, "icon");

    public final static Property name = new Property(3, 4, String.class, "name");

    public final static Property isShowRedDot = new Property(4, 5, boolean.class, "isShowRedDot");

    public final static Property type = new Property(5, 6, int.class, "type");

    public final static Property serviceType = new Property(6, 7, int.class, "serviceType");

    public final static Property openState = new Property(7, 8, int.class, "openState");

    /**
     * The array order must match each Property's first argument, from id at 0 to openState at 7.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            icon,
            name,
            isShowRedDot,
            type,
            serviceType,
            openState
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<MenuEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns __DB_NAME, which holds the same text as __ENTITY_NAME, so either constant gives
        // the same result here.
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
    public IdGetter<MenuEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MenuEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 23, which equals __ENTITY_ID, so a change to the entity id has to be
        // made in both places.
        return 23;
    }
}
