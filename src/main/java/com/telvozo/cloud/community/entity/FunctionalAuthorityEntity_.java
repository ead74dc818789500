/*
 * Static ObjectBox metadata for FunctionalAuthorityEntity: the names, the model entity id, the
 * cursor factory, the id getter and one Property per stored field. These are exposed through the
 * EntityInfo methods that ObjectBox calls to map objects to storage.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for DB "FunctionalAuthorityEntity".
 */
public final class FunctionalAuthorityEntity_ implements EntityInfo<FunctionalAuthorityEntity> {

    public final static String __DB_NAME = "FunctionalAuthorityEntity";

    /**
     * This value must stay equal to the literal returned by getEntityId.
     */
    public final static int __ENTITY_ID = 22;

    public final static String __ENTITY_NAME = "FunctionalAuthorityEntity";

    public final static Class<FunctionalAuthorityEntity> __ENTITY_CLASS = FunctionalAuthorityEntity.class;

    public final static CursorFactory<FunctionalAuthorityEntity> __CURSOR_FACTORY = new FunctionalAuthorityEntityCursor$Factory();
    static final FunctionalAuthorityEntity_$FunctionalAuthorityEntityIdGetter __ID_GETTER = new FunctionalAuthorityEntity_$FunctionalAuthorityEntityIdGetter();

    public final static FunctionalAuthorityEntity_ __INSTANCE = new FunctionalAuthorityEntity_();

    /**
     * Property ids differ from ordinals here: id has ordinal 0 but property id 5, and name has
     * ordinal 2 with id 1. The cursor writes by property id.
     */
    public final static Property id = new Property(0, 5, long.class, "id", true, "id");

    public final static Property username = new Property(1, 6, String.class, "username");

    public final static Property name = new Property(2, 1, String.class, "name");

    public final static Property sign = new Property(3, 2, String.class, "sign");

    /**
     * state is declared as an int, and the cursor passes it through a long slot.
     */
    public final static Property state = new Property(4, 3, int.class, "state");

    public final static Property describe = new Property(5, 4, String.class, "describe");

    /**
     * The entries follow ordinal order 0 to 5. This puts describe after state, even though the
     * entity class declares describe first.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            name,
            sign,
            state,
            describe
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<FunctionalAuthorityEntity> getEntityClass() {
        return __ENTITY_CLASS;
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
    public IdGetter<FunctionalAuthorityEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FunctionalAuthorityEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 22;
    }
}
