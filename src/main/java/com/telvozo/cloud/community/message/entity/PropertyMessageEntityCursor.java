/*
 * Maps each PropertyMessageEntity field to the property id defined in PropertyMessageEntity_ and
 * writes the entity through two native collect calls. The first call opens the record and the
 * second completes it and returns the id. put then stores that id back into the entity.
 */
package com.telvozo.cloud.community.message.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes a PropertyMessageEntity: four strings first, then photoUrl and the numbers with the key.
 */
public final class PropertyMessageEntityCursor extends Cursor<PropertyMessageEntity> {
    /**
     * Shared getter that reads the entity's id field for getId.
     */
    private static final PropertyMessageEntity_$PropertyMessageEntityIdGetter ID_GETTER = PropertyMessageEntity_.__ID_GETTER;

    private final static int __ID_username = PropertyMessageEntity_.username.id;
    private final static int __ID_recordId = PropertyMessageEntity_.recordId.id;
    private final static int __ID_title = PropertyMessageEntity_.title.id;
    private final static int __ID_type = PropertyMessageEntity_.type.id;
    private final static int __ID_source = PropertyMessageEntity_.source.id;
    private final static int __ID_content = PropertyMessageEntity_.content.id;
    private final static int __ID_createTime = PropertyMessageEntity_.createTime.id;
    private final static int __ID_photoUrl = PropertyMessageEntity_.photoUrl.id;
    private final static int __ID_read = PropertyMessageEntity_.read.id;
    private final static int __ID_isEdit = PropertyMessageEntity_.isEdit.id;

    public PropertyMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PropertyMessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PropertyMessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PropertyMessageEntity entity) {
        String username = entity.username;
        // A null string is sent with id 0 in place of its property id, so the write carries no
        // value for it.
        int __id1 = username != null ? __ID_username : 0;
        String title = entity.title;
        int __id2 = title != null ? __ID_title : 0;
        String source = entity.source;
        int __id3 = source != null ? __ID_source : 0;
        String content = entity.content;
        int __id4 = content != null ? __ID_content : 0;
        // The first call sends only the four strings, with entity id 0 and PUT_FLAG_FIRST; the
        // record is not finished yet.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, username, __id2, title, __id3, source, __id4, content);

        String photoUrl = entity.photoUrl;
        int __id5 = photoUrl != null ? __ID_photoUrl : 0;
        // The second call passes the entity's own id, where 0 means a new record, and sends
        // photoUrl, the two longs and the three ints. Slots with id 0 are empty, and isEdit is
        // sent as 1 or 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, photoUrl, 0, null, 0, null,
                0, null,
                __ID_recordId, entity.recordId, __ID_createTime, entity.createTime, 0, 0L,
                __ID_type, entity.type, __ID_read, entity.read, __ID_isEdit, entity.isEdit ? 1 : 0,
                0, 0.0F, 0, 0.0);
        // Writing the assigned id back means a later put of the same object replaces the record
        // instead of adding one.
        entity.id = __assignedId;
        return __assignedId;
    }
}
