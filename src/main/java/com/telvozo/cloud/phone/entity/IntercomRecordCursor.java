/*
 * ObjectBox cursor that stores IntercomRecord entities. put sends the twelve string fields in
 * three collect400000 calls of four strings each, then the eleven numeric fields in two
 * collect313311 calls. The first call opens the put, the middle calls add to it, and the last
 * completes it with masterKey as the key, whose assigned value is written back. getId reads the
 * key through the shared id getter.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes an IntercomRecord: three calls of four strings, then the numbers in two collect313311
 * calls, the last one with masterKey as the key.
 */
public final class IntercomRecordCursor extends Cursor<IntercomRecord> {
    private static final IntercomRecord_$IntercomRecordIdGetter ID_GETTER = IntercomRecord_.__ID_GETTER;

    private final static int __ID_username = IntercomRecord_.username.id;
    /**
     * Here id is the server's record id, stored as an ordinary long property; the key is
     * masterKey.
     */
    private final static int __ID_id = IntercomRecord_.id.id;
    private final static int __ID_callId = IntercomRecord_.callId.id;
    private final static int __ID_neighNo = IntercomRecord_.neighNo.id;
    private final static int __ID_serialId = IntercomRecord_.serialId.id;
    private final static int __ID_srcDeviceNum = IntercomRecord_.srcDeviceNum.id;
    private final static int __ID_srcDeviceName = IntercomRecord_.srcDeviceName.id;
    private final static int __ID_dstDeviceNum = IntercomRecord_.dstDeviceNum.id;
    private final static int __ID_acceptType = IntercomRecord_.acceptType.id;
    private final static int __ID_acceptNum = IntercomRecord_.acceptNum.id;
    private final static int __ID_talkTime = IntercomRecord_.talkTime.id;
    private final static int __ID_talkLength = IntercomRecord_.talkLength.id;
    private final static int __ID_terminalType = IntercomRecord_.terminalType.id;
    private final static int __ID_terminalNo = IntercomRecord_.terminalNo.id;
    private final static int __ID_urls = IntercomRecord_.urls.id;
    private final static int __ID_isAnswer = IntercomRecord_.isAnswer.id;
    private final static int __ID_isUnlock = IntercomRecord_.isUnlock.id;
    private final static int __ID_isMessage = IntercomRecord_.isMessage.id;
    private final static int __ID_createTime = IntercomRecord_.createTime.id;
    private final static int __ID_other = IntercomRecord_.other.id;
    private final static int __ID_remarkName = IntercomRecord_.remarkName.id;
    private final static int __ID_unlockTime = IntercomRecord_.unlockTime.id;
    private final static int __ID_netType = IntercomRecord_.netType.id;

    public IntercomRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IntercomRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(IntercomRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(IntercomRecord entity) {
        String username = entity.username;
        // A null string goes with property id 0, so its slot is skipped; for example, a null
        // callId sends 0 and null, while srcDeviceNum "0101" sends its own id and "0101".
        int __id1 = username != null ? __ID_username : 0;
        String callId = entity.callId;
        int __id2 = callId != null ? __ID_callId : 0;
        String srcDeviceNum = entity.srcDeviceNum;
        int __id3 = srcDeviceNum != null ? __ID_srcDeviceNum : 0;
        String srcDeviceName = entity.srcDeviceName;
        int __id4 = srcDeviceName != null ? __ID_srcDeviceName : 0;
        // PUT_FLAG_FIRST opens the put; the key argument stays 0 until the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, username, __id2, callId, __id3, srcDeviceNum, __id4, srcDeviceName);

        String dstDeviceNum = entity.dstDeviceNum;
        int __id5 = dstDeviceNum != null ? __ID_dstDeviceNum : 0;
        String acceptNum = entity.acceptNum;
        int __id6 = acceptNum != null ? __ID_acceptNum : 0;
        String terminalType = entity.terminalType;
        int __id7 = terminalType != null ? __ID_terminalType : 0;
        String terminalNo = entity.terminalNo;
        int __id8 = terminalNo != null ? __ID_terminalNo : 0;
        // Flag 0 continues the same put, so these calls must stay between the opening call and the
        // completing one.
        collect400000(cursor, 0, 0,
                __id5, dstDeviceNum, __id6, acceptNum, __id7, terminalType, __id8, terminalNo);

        String urls = entity.urls;
        int __id9 = urls != null ? __ID_urls : 0;
        String createTime = entity.createTime;
        int __id10 = createTime != null ? __ID_createTime : 0;
        String other = entity.other;
        int __id11 = other != null ? __ID_other : 0;
        String remarkName = entity.remarkName;
        int __id12 = remarkName != null ? __ID_remarkName : 0;
        collect400000(cursor, 0, 0,
                __id9, urls, __id10, createTime, __id11, other, __id12, remarkName);

        // This call carries three longs (id, neighNo, talkTime) and three ints (serialId,
        // acceptType, talkLength); every string and float slot is unused and marked with id 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null,
                __ID_id, entity.id, __ID_neighNo, entity.neighNo, __ID_talkTime, entity.talkTime,
                __ID_serialId, entity.serialId, __ID_acceptType, entity.acceptType,
                __ID_talkLength, entity.talkLength,
                0, 0.0F, 0, 0.0);

        // A masterKey of 0 makes the store assign a new key, and a nonzero masterKey replaces the
        // record stored under it. isAnswer, isUnlock and isMessage are written as plain int
        // values.
        long __assignedId = collect313311(cursor, entity.masterKey, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_unlockTime, entity.unlockTime, __ID_netType, entity.netType, 0, 0L,
                __ID_isAnswer, entity.isAnswer, __ID_isUnlock, entity.isUnlock,
                __ID_isMessage, entity.isMessage,
                0, 0.0F, 0, 0.0);
        // The key is written back so that saving the same object again updates its record instead
        // of adding a new one.
        entity.masterKey = __assignedId;
        return __assignedId;
    }
}
