/*
 * Writes AuthDeviceEntity objects into an ObjectBox store through native collect calls, using the
 * property IDs that AuthDeviceEntityInfo defines. getId reads the ID through the shared ID getter.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AuthDeviceEntityCursor extends Cursor<AuthDeviceEntity> {
    private final static AuthDeviceEntityIdGetter ID_GETTER = AuthDeviceEntityInfo.idGetter;
    private final static int __ID_username = AuthDeviceEntityInfo.username.id;
    private final static int __ID_appTerminalId = AuthDeviceEntityInfo.appTerminalId.id;
    private final static int __ID_appTerminalName = AuthDeviceEntityInfo.appTerminalName.id;
    private final static int __ID_appTerminalModel = AuthDeviceEntityInfo.appTerminalModel.id;
    private final static int __ID_authTime = AuthDeviceEntityInfo.authTime.id;


    public AuthDeviceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AuthDeviceEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AuthDeviceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given AuthDeviceEntity in the database and returns its ID.
     */
    @Override
    public final long put(AuthDeviceEntity entity) {
        String username = entity.username;
        // A null string is passed with property ID 0, so its slot is skipped and nothing is
        // written for that field.
        int __id1 = username != null ? __ID_username : 0;
        String appTerminalId = entity.appTerminalId;
        int __id2 = appTerminalId != null ? __ID_appTerminalId : 0;
        String appTerminalName = entity.appTerminalName;
        int __id3 = appTerminalName != null ? __ID_appTerminalName : 0;
        String appTerminalModel = entity.appTerminalModel;
        int __id4 = appTerminalModel != null ? __ID_appTerminalModel : 0;
        // The four strings and the long go through separate calls. Flag 1 opens the put with the
        // strings, and flag 2 on the next call adds authTime and completes it.
        collect400000(cursor, 0, 1,
                __id1, username, __id2, appTerminalId, __id3, appTerminalName, __id4, appTerminalModel);

        // If entity.id is 0, the store assigns a new ID; a nonzero ID overwrites the record with
        // that ID.
        long __assignedId = collect004000(cursor, entity.id, 2, __ID_authTime, entity.authTime, 0, 0, 0, 0, 0, 0);
        // Writing the ID back means a later put of the same object updates this record instead of
        // adding a new one.
        entity.id = __assignedId;
        return __assignedId;
    }
}
