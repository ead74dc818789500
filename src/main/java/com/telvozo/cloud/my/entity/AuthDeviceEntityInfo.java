/*
 * Describes AuthDeviceEntity to ObjectBox. It holds the six properties, the ID property, the
 * entity name and ID, the cursor factory and the ID getter. AuthDeviceEntityCursor reads its
 * property IDs from the static Property fields here and passes __INSTANCE to its base constructor,
 * so the two classes must change together.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AuthDeviceEntityInfo implements EntityInfo<AuthDeviceEntity> {

    public static final Class<AuthDeviceEntity> entityClass = AuthDeviceEntity.class;

    public static final CursorFactory<AuthDeviceEntity> cursorFactory = new AuthDeviceEntityCursorFactory();
    static final AuthDeviceEntityIdGetter idGetter = new AuthDeviceEntityIdGetter();

    /**
     * The arguments are ordinal, property ID, type and name. The extra true and "id" mark this
     * field as the ID property.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property appTerminalId = new Property(2, 3, String.class, "appTerminalId");
    public final static Property appTerminalName = new Property(3, 4, String.class, "appTerminalName");
    public final static Property appTerminalModel = new Property(4, 5, String.class, "appTerminalModel");
    public final static Property authTime = new Property(5, 6, long.class, "authTime");

    /**
     * The order follows the ordinals 0 to 5 given in the constructors above.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            appTerminalId,
            appTerminalName,
            appTerminalModel,
            authTime
    };

    public final static Property __ID_PROPERTY = id;

    public final static AuthDeviceEntityInfo __INSTANCE = new AuthDeviceEntityInfo();

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AuthDeviceEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<AuthDeviceEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "AuthDeviceEntity";
    }

    @Override
    public Class<AuthDeviceEntity> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "AuthDeviceEntity";
    }

    @Override
    public int getEntityId() {
        // This entity ID must match the store's model. The sibling entities here use 25 and 27.
        return 26;
    }

}
