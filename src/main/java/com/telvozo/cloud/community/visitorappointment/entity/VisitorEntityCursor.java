/*
 * Maps a VisitorEntity onto ObjectBox's native put. The static __ID_ fields copy each property id
 * from VisitorEntity_. put hands the fields over in three collect calls that must run in this
 * order: the first is flagged PUT_FLAG_FIRST, and the last is flagged PUT_FLAG_COMPLETE and
 * returns the stored id. getId reads the key through the id getter shared with VisitorEntity_.
 */
package com.telvozo.cloud.community.visitorappointment.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes a VisitorEntity: four strings, then three strings with the numbers, then endTime with
 * the key.
 */
public final class VisitorEntityCursor extends Cursor<VisitorEntity> {
    private static final VisitorEntity_$VisitorEntityIdGetter ID_GETTER = VisitorEntity_.__ID_GETTER;

    /**
     * These ids are read once, when the class loads, so VisitorEntity_ must define every property
     * used here. put tags each value it writes with one of these ids.
     */
    private final static int __ID_username = VisitorEntity_.username.id;
    private final static int __ID_recordId = VisitorEntity_.recordId.id;
    private final static int __ID_createTime = VisitorEntity_.createTime.id;
    private final static int __ID_visitorName = VisitorEntity_.visitorName.id;
    private final static int __ID_visitorPhone = VisitorEntity_.visitorPhone.id;
    private final static int __ID_carNo = VisitorEntity_.carNo.id;
    private final static int __ID_startTime = VisitorEntity_.startTime.id;
    private final static int __ID_endTime = VisitorEntity_.endTime.id;
    private final static int __ID_dynaPwd = VisitorEntity_.dynaPwd.id;
    private final static int __ID_qrcode = VisitorEntity_.qrcode.id;
    private final static int __ID_faceResult = VisitorEntity_.faceResult.id;
    private final static int __ID_carResult = VisitorEntity_.carResult.id;
    private final static int __ID_reach = VisitorEntity_.reach.id;
    private final static int __ID_picture = VisitorEntity_.picture.id;

    public VisitorEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VisitorEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VisitorEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * A null string is passed with id 0 instead of its property id, so it is left out rather than
     * written. Numbers are always written, so a field left at 0 is stored as 0.
     */
    @Override
    public final long put(VisitorEntity entity) {
        String username = entity.username;
        int __id1 = username != null ? __ID_username : 0;
        String visitorName = entity.visitorName;
        int __id2 = visitorName != null ? __ID_visitorName : 0;
        String visitorPhone = entity.visitorPhone;
        int __id3 = visitorPhone != null ? __ID_visitorPhone : 0;
        String carNo = entity.carNo;
        int __id4 = carNo != null ? __ID_carNo : 0;
        // Opens the put with username, visitorName, visitorPhone and carNo. The key slot stays 0
        // here and in the middle call; only the completing call passes entity.id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, username, __id2, visitorName, __id3, visitorPhone, __id4, carNo);

        String dynaPwd = entity.dynaPwd;
        int __id5 = dynaPwd != null ? __ID_dynaPwd : 0;
        String qrcode = entity.qrcode;
        int __id6 = qrcode != null ? __ID_qrcode : 0;
        String picture = entity.picture;
        int __id7 = picture != null ? __ID_picture : 0;
        // The middle call carries three more strings and one unused string slot (id 0, null). It
        // then carries the longs recordId, createTime and startTime, the ints faceResult,
        // carResult and reach, and unused float and double slots.
        collect313311(cursor, 0, 0,
                __id5, dynaPwd, __id6, qrcode, __id7, picture,
                0, null,
                __ID_recordId, entity.recordId, __ID_createTime, entity.createTime,
                __ID_startTime, entity.startTime,
                __ID_faceResult, entity.faceResult, __ID_carResult, entity.carResult,
                __ID_reach, entity.reach,
                0, 0.0F, 0, 0.0);

        // Closes the put with endTime and the current key; the three trailing long slots are
        // unused.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_endTime, entity.endTime, 0, 0L, 0, 0L, 0, 0L);
        // The returned id is written back so the entity holds the key it was stored under. For
        // example, an entity put with id 0 comes back holding the id the store chose.
        entity.id = __assignedId;
        return __assignedId;
    }
}
