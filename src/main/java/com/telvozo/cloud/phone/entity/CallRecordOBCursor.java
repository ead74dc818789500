/*
 * ObjectBox cursor that stores CallRecordOB entities. put passes each field with its property id
 * from CallRecordOB_ in two native collect calls: the first opens the put and the second completes
 * it with the entity id. It then writes the assigned id back to the entity. getId reads the key
 * through the shared id getter.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes a CallRecordOB as two collect calls: four strings first, then the rest with the key.
 */
public final class CallRecordOBCursor extends Cursor<CallRecordOB> {
    private static final CallRecordOB_$CallRecordOBIdGetter ID_GETTER = CallRecordOB_.__ID_GETTER;

    private final static int __ID_username = CallRecordOB_.username.id;
    private final static int __ID_callerAddr = CallRecordOB_.callerAddr.id;
    private final static int __ID_callerNum = CallRecordOB_.callerNum.id;
    private final static int __ID_callTime = CallRecordOB_.callTime.id;
    private final static int __ID_callType = CallRecordOB_.callType.id;
    private final static int __ID_callLength = CallRecordOB_.callLength.id;
    private final static int __ID_snapPath = CallRecordOB_.snapPath.id;
    private final static int __ID_answered = CallRecordOB_.answered.id;
    private final static int __ID_unlocked = CallRecordOB_.unlocked.id;
    private final static int __ID_checked = CallRecordOB_.checked.id;

    public CallRecordOBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallRecordOB_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CallRecordOB entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CallRecordOB entity) {
        String username = entity.username;
        // A null string is paired with property id 0, so its slot is skipped and the property
        // stays unset; for example, a null snapPath sends 0 and null.
        int __id1 = username != null ? __ID_username : 0;
        String callerAddr = entity.callerAddr;
        int __id2 = callerAddr != null ? __ID_callerAddr : 0;
        String callerNum = entity.callerNum;
        int __id3 = callerNum != null ? __ID_callerNum : 0;
        String callLength = entity.callLength;
        int __id4 = callLength != null ? __ID_callLength : 0;
        // PUT_FLAG_FIRST opens the record; the key is 0 here because only the completing call
        // passes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, username, __id2, callerAddr, __id3, callerNum, __id4, callLength);

        String snapPath = entity.snapPath;
        int __id5 = snapPath != null ? __ID_snapPath : 0;
        // An entity.id of 0 makes the store assign a new id, and a nonzero id replaces that
        // record. Booleans go as 1 or 0 in int slots, and unused slots carry id 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, snapPath, 0, null, 0, null,
                0, null,
                __ID_callTime, entity.callTime, __ID_callType, entity.callType, 0, 0L,
                __ID_answered, entity.answered ? 1 : 0, __ID_unlocked, entity.unlocked ? 1 : 0,
                __ID_checked, entity.checked ? 1 : 0,
                0, 0.0F, 0, 0.0);
        // The id is written back so that saving the same object again updates its record instead
        // of adding a new one.
        entity.id = __assignedId;
        return __assignedId;
    }
}
