/*
 * Writes CallPhotoBean objects through ObjectBox's native collect call and reads their ids through
 * the generated id getter.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class CallPhotoBeanCursor extends Cursor<CallPhotoBean> {
    private final static CallPhotoBean_$CallPhotoBeanIdGetter ID_GETTER = CallPhotoBean_.__ID_GETTER;

    /**
     * Property ids are taken from CallPhotoBean_, so a change there carries over here.
     */
    private final static int __ID_username = CallPhotoBean_.username.id;
    private final static int __ID_callId = CallPhotoBean_.callId.id;
    private final static int __ID_path = CallPhotoBean_.path.id;

    public CallPhotoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallPhotoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CallPhotoBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CallPhotoBean entity) {
        String username = entity.username;
        // A null string is sent with id 0 instead of its property id, the same 0 that fills every
        // unused slot below.
        int __id1 = username != null ? __ID_username : 0;
        String callId = entity.callId;
        int __id2 = callId != null ? __ID_callId : 0;
        String path = entity.path;
        int __id3 = path != null ? __ID_path : 0;

        // Only the first three value slots carry data; all the others are zeros and nulls because
        // the entity has no further properties.
        long __assignedId0 = collect313311(cursor, entity.id,
                3, __id1, username, __id2, callId, __id3, path,
                0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // The id assigned by the store is written back, so after a put a new entity holds its
        // stored id.
        entity.id = __assignedId0;
        return __assignedId0;
    }
}
