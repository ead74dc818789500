/*
 * Describes TransferPhoneEntity to ObjectBox. It holds the six properties, the ID property, the
 * entity name and ID, the cursor factory and the ID getter. TransferPhoneEntityCursor takes its
 * property IDs from the static Property fields here, so the two classes must change together.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TransferPhoneEntityInfo implements EntityInfo<TransferPhoneEntity> {

    public static final Class<TransferPhoneEntity> entityClass = TransferPhoneEntity.class;

    public static final CursorFactory<TransferPhoneEntity> cursorFactory = new TransferPhoneEntityCursorFactory();
    static final TransferPhoneEntityIdGetter idGetter = new TransferPhoneEntityIdGetter();

    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    /**
     * The property ordinals and IDs here, not the field order in TransferPhoneEntity, decide the
     * layout. reviewState and state come before reviewDesc.
     */
    public final static Property callPhone = new Property(2, 3, String.class, "callPhone");
    public final static Property reviewState = new Property(3, 4, int.class, "reviewState");
    public final static Property state = new Property(4, 5, int.class, "state");
    public final static Property reviewDesc = new Property(5, 6, String.class, "reviewDesc");

    /**
     * The order follows the ordinals 0 to 5.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            callPhone,
            reviewState,
            state,
            reviewDesc
    };

    public final static Property __ID_PROPERTY = id;

    public final static TransferPhoneEntityInfo __INSTANCE = new TransferPhoneEntityInfo();

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<TransferPhoneEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<TransferPhoneEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "TransferPhoneEntity";
    }

    @Override
    public Class<TransferPhoneEntity> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "TransferPhoneEntity";
    }

    @Override
    public int getEntityId() {
        // This entity ID must match the store's model. The sibling entities use 25 and 26.
        return 27;
    }

}
