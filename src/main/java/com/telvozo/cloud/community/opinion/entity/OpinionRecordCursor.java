/*
 * Writes OpinionRecord entities for ObjectBox. put passes the seven string fields and the two
 * numeric fields to the native store in two collect calls, stores the returned id back on the
 * entity and returns it. getId reads the id through the shared id getter.
 */
package com.telvozo.cloud.community.opinion.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class OpinionRecordCursor extends Cursor<OpinionRecord> {
    private static final OpinionRecord_$OpinionRecordIdGetter ID_GETTER = OpinionRecord_.__ID_GETTER;


    /**
     * These property ids are read once from OpinionRecord_ when the class loads. They tell the
     * native collect calls which property each value belongs to.
     */
    private static final int __ID_username = OpinionRecord_.username.id;
    private static final int __ID_recordId = OpinionRecord_.recordId.id;
    private static final int __ID_contactPerson = OpinionRecord_.contactPerson.id;
    private static final int __ID_contactPhone = OpinionRecord_.contactPhone.id;
    private static final int __ID_content = OpinionRecord_.content.id;
    private static final int __ID_photoUrl = OpinionRecord_.photoUrl.id;
    private static final int __ID_orderId = OpinionRecord_.orderId.id;
    private static final int __ID_createTime = OpinionRecord_.createTime.id;
    private static final int __ID_state = OpinionRecord_.state.id;

    public OpinionRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OpinionRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OpinionRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(OpinionRecord entity) {
        String username = entity.username;
        // A null string is passed with 0 in place of its property id, so no value is written for
        // that property.
        int __id1 = username != null ? __ID_username : 0;
        String recordId = entity.recordId;
        int __id2 = recordId != null ? __ID_recordId : 0;
        String contactPerson = entity.contactPerson;
        int __id3 = contactPerson != null ? __ID_contactPerson : 0;
        String contactPhone = entity.contactPhone;
        int __id4 = contactPhone != null ? __ID_contactPhone : 0;
        // The first call carries four of the strings and passes 0 as the entity id.
        collect400000(this.cursor, 0, 1, __id1, username, __id2, recordId, __id3, contactPerson, __id4, contactPhone);
        String content = entity.content;
        int __id5 = content != null ? __ID_content : 0;
        String photoUrl = entity.photoUrl;
        int __id6 = photoUrl != null ? __ID_photoUrl : 0;
        String orderId = entity.orderId;
        int __id7 = orderId != null ? __ID_orderId : 0;
        // The second call carries the remaining three strings plus createTime and state, along
        // with the entity's own id, and returns the stored id. The trailing zero and null
        // arguments fill slots that have no property.
        long insertId = collect313311(this.cursor, entity.id, 2, __id5, content, __id6, photoUrl, __id7, orderId, 0, null, __ID_createTime, entity.createTime, __ID_state, entity.state, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id is written back, so a new record with id 0 holds its assigned id afterwards and a
        // later put updates that same record.
        entity.id = insertId;
        return insertId;
    }

}
