/*
 * Writes TransferPhoneInfoEntity objects into an ObjectBox store, mapping each field to its
 * property ID from TransferPhoneInfoEntityInfo. getId reads the ID through the shared ID getter.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TransferPhoneInfoEntityCursor extends Cursor<TransferPhoneInfoEntity> {
    private final static TransferPhoneInfoEntityIdGetter ID_GETTER = TransferPhoneInfoEntityInfo.idGetter;
    private final static int __ID_username = TransferPhoneInfoEntityInfo.username.id;
    private final static int __ID_code = TransferPhoneInfoEntityInfo.code.id;
    private final static int __ID_callPhone = TransferPhoneInfoEntityInfo.callPhone.id;
    private final static int __ID_syncType = TransferPhoneInfoEntityInfo.syncType.id;
    private final static int __ID_reviewState = TransferPhoneInfoEntityInfo.reviewState.id;
    private final static int __ID_state = TransferPhoneInfoEntityInfo.state.id;
    private final static int __ID_describe = TransferPhoneInfoEntityInfo.describe.id;


    public TransferPhoneInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TransferPhoneInfoEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TransferPhoneInfoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given TransferPhoneInfoEntity in the database and returns its ID.
     */
    @Override
    public final long put(TransferPhoneInfoEntity entity) {
        String username = entity.username;
        // A null string gets property ID 0, so the native call leaves that field unwritten.
        int __id1 = username != null ? __ID_username : 0;
        String callPhone = entity.callPhone;
        int __id2 = callPhone != null ? __ID_callPhone : 0;
        String describe = entity.describe;
        int __id3 = describe != null ? __ID_describe : 0;

        // Flag 3 opens and completes the put in one call. There are four int fields: code,
        // syncType and reviewState fill the three long slots, and state takes the first int slot.
        // The remaining int, float and double slots carry ID 0 and are ignored. A zero entity.id
        // asks the store for a new ID.
        long __assignedId = collect313311(
                cursor, entity.id, 3, __id1, username, __id2, callPhone, __id3, describe,
                0, null, __ID_code, entity.code,
                __ID_syncType, entity.syncType,
                __ID_reviewState, entity.reviewState,
                __ID_state, entity.state,
                0, 0, 0, 0, 0, 0.0f, 0, 0.0);

        // Writing the assigned ID back lets a later put update this same record.
        entity.id = __assignedId;

        return __assignedId;
    }
}
