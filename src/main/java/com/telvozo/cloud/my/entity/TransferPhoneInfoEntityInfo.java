/*
 * Describes TransferPhoneInfoEntity to ObjectBox. It holds the eight properties, the ID property,
 * the entity name and ID, the cursor factory and the ID getter. TransferPhoneInfoEntityCursor
 * reads its property IDs from the static Property fields here and passes __INSTANCE to its base
 * constructor, so changing an ID or type here means changing the cursor's collect call too.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TransferPhoneInfoEntityInfo implements EntityInfo<TransferPhoneInfoEntity> {

    public static final Class<TransferPhoneInfoEntity> entityClass = TransferPhoneInfoEntity.class;

    public static final CursorFactory<TransferPhoneInfoEntity> cursorFactory = new TransferPhoneInfoEntityCursorFactory();
    static final TransferPhoneInfoEntityIdGetter idGetter = new TransferPhoneInfoEntityIdGetter();

    /**
     * The arguments are ordinal, property ID, type and name. The extra true and "id" mark the ID
     * property.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property code = new Property(2, 3, int.class, "code");
    public final static Property callPhone = new Property(3, 4, String.class, "callPhone");
    public final static Property syncType = new Property(4, 5, int.class, "syncType");
    public final static Property reviewState = new Property(5, 6, int.class, "reviewState");
    public final static Property state = new Property(6, 7, int.class, "state");
    public final static Property describe = new Property(7, 8, String.class, "describe");

    /**
     * The order follows the ordinals 0 to 7 set above.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            code,
            callPhone,
            syncType,
            reviewState,
            state,
            describe
    };

    public final static Property __ID_PROPERTY = id;

    public final static TransferPhoneInfoEntityInfo __INSTANCE = new TransferPhoneInfoEntityInfo();

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<TransferPhoneInfoEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<TransferPhoneInfoEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "TransferPhoneInfoEntity";
    }

    @Override
    public Class<TransferPhoneInfoEntity> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "TransferPhoneInfoEntity";
    }

    @Override
    public int getEntityId() {
        // This entity ID must match the store's model. The two sibling entities use 26 and 27.
        return 25;
    }

}
