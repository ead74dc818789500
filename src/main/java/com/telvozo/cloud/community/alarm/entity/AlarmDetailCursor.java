/*
 * Writes AlarmDetail objects into ObjectBox in two native collect calls, using property ids cached
 * from AlarmDetail_. put sends four strings in the first call. The second call sends the remaining
 * two strings and the four numeric fields, carries the key, and returns the stored id.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AlarmDetailCursor extends Cursor<AlarmDetail> {
    private static final AlarmDetail_$AlarmDetailIdGetter ID_GETTER = AlarmDetail_.__ID_GETTER;
    private static final int __ID_username = AlarmDetail_.username.id;
    private static final int __ID_recordId = AlarmDetail_.recordId.id;
    private static final int __ID_createTime = AlarmDetail_.createTime.id;
    private static final int __ID_alarmType = AlarmDetail_.alarmType.id;
    private static final int __ID_content = AlarmDetail_.content.id;
    private static final int __ID_deviceType = AlarmDetail_.deviceType.id;
    private static final int __ID_deviceNo = AlarmDetail_.deviceNo.id;
    private static final int __ID_defenceAreaNo = AlarmDetail_.defenceAreaNo.id;
    private static final int __ID_address = AlarmDetail_.address.id;
    private static final int __ID_readState = AlarmDetail_.readState.id;

    public AlarmDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AlarmDetail_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AlarmDetail entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AlarmDetail entity) {
        // a property id of 0 marks a null value
        String username = entity.username;
        int usernameId = username != null ? __ID_username : 0;
        String alarmType = entity.alarmType;
        int alarmTypeId = alarmType != null ? __ID_alarmType : 0;
        String content = entity.content;
        int contentId = content != null ? __ID_content : 0;
        String deviceType = entity.deviceType;
        int deviceTypeId = deviceType != null ? __ID_deviceType : 0;
        // Flag 1 starts a multi-part put with no key; the put stays open until the flag-2 call
        // below, so that call must come last.
        collect400000(this.cursor, 0L, 1,
                usernameId, username,
                alarmTypeId, alarmType,
                contentId, content,
                deviceTypeId, deviceType);
        String deviceNo = entity.deviceNo;
        int deviceNoId = deviceNo != null ? __ID_deviceNo : 0;
        String address = entity.address;
        int addressId = address != null ? __ID_address : 0;
        // Flag 2 finishes the put under entity.id and returns the key, which is assigned when id
        // is 0. The slots are positional: deviceNo and address come first, then two unused slots,
        // then recordId, createTime, defenceAreaNo and readState; the trailing pairs with id 0 are
        // ignored. Primitive fields are always written, so a readState of zero is stored as 0.
        entity.id = collect313311(this.cursor, entity.id, 2, deviceNoId, deviceNo, addressId, address, 0, null, 0, null,
                __ID_recordId, entity.recordId, __ID_createTime, entity.createTime, __ID_defenceAreaNo, entity.defenceAreaNo, __ID_readState, entity.readState,
                0, 0, 0, 0, 0, 0.0f, 0, 0.0D);
        return entity.id;
    }
}
