/*
 * ObjectBox cursor that writes an AnnouncementEntity by passing its property values to native
 * collect calls. Property ids are read once from AnnouncementEntity_ into static fields. put
 * returns the id the store assigns and also writes it back into entity.id.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB "AnnouncementEntity".
 */
public final class AnnouncementEntityCursor extends Cursor<AnnouncementEntity> {
    private final static AnnouncementEntity_$AnnouncementEntityIdGetter ID_GETTER = AnnouncementEntity_.__ID_GETTER;

    private final static int __ID_username = AnnouncementEntity_.username.id;
    private final static int __ID_recordId = AnnouncementEntity_.recordId.id;
    private final static int __ID_createTime = AnnouncementEntity_.createTime.id;
    private final static int __ID_theme = AnnouncementEntity_.theme.id;
    private final static int __ID_content = AnnouncementEntity_.content.id;
    private final static int __ID_photoUrl = AnnouncementEntity_.photoUrl.id;

    public AnnouncementEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AnnouncementEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AnnouncementEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AnnouncementEntity entity) {
        String username = entity.username;
        // A null string is given id 0, which makes the collect call skip that slot, so null fields
        // are not written.
        int __id1 = username != null ? __ID_username : 0;
        String theme = entity.theme;
        int __id5 = theme != null ? __ID_theme : 0;
        String content = entity.content;
        int __id6 = content != null ? __ID_content : 0;
        String photoUrl = entity.photoUrl;
        int __id7 = photoUrl != null ? __ID_photoUrl : 0;

        // This is the first of two calls (flag 1) and carries the four string properties; no key
        // is passed yet.
        collect400000(cursor, 0, 1,
                __id1, username, __id5, theme, __id6, content, __id7, photoUrl);

        // The second call (flag 2) completes the object with the two long properties and returns
        // the assigned id. Unused slots pass id 0.
        long __assignedId = collect004000(cursor, entity.id, 2,
                __ID_recordId, entity.recordId, __ID_createTime, entity.createTime, 0, 0, 0, 0);
        entity.id = __assignedId;

        return __assignedId;
    }
}
