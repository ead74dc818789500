/*
 * ObjectBox cursor that stores a MenuEntity in one native collect call covering both its strings
 * and its numeric fields, then writes the returned id back into entity.id. Property ids are cached
 * once as static fields from MenuEntity_.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB "MenuEntity".
 */
public final class MenuEntityCursor extends Cursor<MenuEntity> {
    private final static MenuEntity_$MenuEntityIdGetter ID_GETTER = MenuEntity_.__ID_GETTER;

    private final static int __ID_username = MenuEntity_.username.id;
    private final static int __ID_icon = MenuEntity_.icon.id;
    private final static int __ID_name = MenuEntity_.name.id;
    private final static int __ID_isShowRedDot = MenuEntity_.isShowRedDot.id;
    private final static int __ID_type = MenuEntity_.type.id;
    private final static int __ID_serviceType = MenuEntity_.serviceType.id;
    private final static int __ID_openState = MenuEntity_.openState.id;

    public MenuEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MenuEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MenuEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MenuEntity entity) {
        String username = entity.username;
        int __id1 = username != null ? __ID_username : 0;
        String name = entity.name;
        int __id3 = name != null ? __ID_name : 0;

        // Flag 3 makes this call both the first and the final one. The slots hold the strings
        // username and name, a spare string and byte array, the longs icon, type and serviceType,
        // and the ints openState and isShowRedDot, with the boolean sent as 1 or 0. Unused int,
        // float and double slots follow, and id 0 marks any skipped slot.
        long pk = collect313311(cursor, entity.id, 3,
                __id1, username, __id3, name, 0, null, 0, null,
                __ID_icon, entity.icon,
                __ID_type, entity.type,
                __ID_serviceType, entity.serviceType,
                __ID_openState, entity.openState,
                __ID_isShowRedDot, entity.isShowRedDot ? 1 : 0,
                0, 0,
                0, 0.0F, 0, 0.0);
        entity.id = pk;

        return pk;
    }
}
