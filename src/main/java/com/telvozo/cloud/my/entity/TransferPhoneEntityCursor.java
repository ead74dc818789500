/*
 * Writes TransferPhoneEntity objects into an ObjectBox store, mapping each field to its property
 * ID from TransferPhoneEntityInfo. getId reads the ID through the shared ID getter.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TransferPhoneEntityCursor extends Cursor<TransferPhoneEntity> {
    private final static TransferPhoneEntityIdGetter ID_GETTER = TransferPhoneEntityInfo.idGetter;
    private final static int __ID_username = TransferPhoneEntityInfo.username.id;
    private final static int __ID_callPhone = TransferPhoneEntityInfo.callPhone.id;
    private final static int __ID_reviewState = TransferPhoneEntityInfo.reviewState.id;
    private final static int __ID_state = TransferPhoneEntityInfo.state.id;
    private final static int __ID_reviewDesc = TransferPhoneEntityInfo.reviewDesc.id;


    public TransferPhoneEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TransferPhoneEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TransferPhoneEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given TransferPhoneEntity in the database and returns its ID.
     */
    @Override
    public final long put(TransferPhoneEntity entity) {
        String username = entity.username;
        // A null string gets property ID 0, so the native call skips that slot.
        int __id1 = username != null ? __ID_username : 0;
        String callPhone = entity.callPhone;
        int __id2 = callPhone != null ? __ID_callPhone : 0;
        String reviewDesc = entity.reviewDesc;
        int __id3 = reviewDesc != null ? __ID_reviewDesc : 0;

        // All fields fit one call, so flag 3 opens and completes the put at once. The two ints
        // travel in long slots, and every unused slot carries ID 0. A zero entity.id asks the
        // store for a new ID.
        long __assignedId = collect313311(
                cursor, entity.id, 3, __id1, username, __id2, callPhone, __id3, reviewDesc,
                0, null, __ID_reviewState, entity.reviewState,
                __ID_state, entity.state,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);

        entity.id = __assignedId;

        return __assignedId;
    }
}
