/*
 * Writes AlarmDefense objects into ObjectBox with two native collect calls, using property ids
 * cached from AlarmDefense_. getId reads the key through the shared id getter.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AlarmDefenseCursor extends Cursor<AlarmDefense> {
    private static final AlarmDefense_$AlarmDefenseIdGetter ID_GETTER = AlarmDefense_.__ID_GETTER;
    private static final int __ID_username = AlarmDefense_.username.id;
    private static final int __ID_defenceAreaNo = AlarmDefense_.defenceAreaNo.id;
    private static final int __ID_alarmType = AlarmDefense_.alarmType.id;
    private static final int __ID_address = AlarmDefense_.address.id;
    private static final int __ID_addressRemark = AlarmDefense_.addressRemark.id;

    public AlarmDefenseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AlarmDefense_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AlarmDefense entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AlarmDefense entity) {
        // a property id of 0 marks a null value
        String username = entity.username;
        int usernameId = username != null ? __ID_username : 0;
        String alarmType = entity.alarmType;
        int alarmTypeId = alarmType != null ? __ID_alarmType : 0;
        String address = entity.address;
        int addressId = address != null ? __ID_address : 0;
        String addressRemark = entity.addressRemark;
        int addressRemarkId = addressRemark != null ? __ID_addressRemark : 0;
        // Flag 1 opens a multi-part put that has no key yet, and only the second call below
        // finishes it, so the two calls must stay in this order.
        collect400000(this.cursor, 0L, 1,
                usernameId, username,
                alarmTypeId, alarmType,
                addressId, address,
                addressRemarkId, addressRemark);
        // Flag 2 completes the put under entity.id, and the returned key is written back so a new
        // object with id 0 gets its assigned id. defenceAreaNo is primitive and is always written;
        // the three spare slots pass id 0.
        entity.id = collect004000(this.cursor, entity.id, 2, __ID_defenceAreaNo, entity.defenceAreaNo, 0, 0L, 0, 0L, 0, 0L);
        return entity.id;
    }
}
