/*
 * Writes VisitScheOB objects into the ObjectBox store within one transaction. The property ids are
 * read once from VisitScheOB_ into static fields. put packs the four string fields together with
 * those ids into a single native collect call, then copies the id the store returns back into the
 * entity. getId reads the id through the shared id getter.
 */
package com.telvozo.cloud.settings.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class VisitScheOBCursor extends Cursor<VisitScheOB> {
    /**
     * Shared with VisitScheOB_, so id lookups here and in the entity info go through the same
     * getter.
     */
    private static final VisitScheOB_$VisitScheOBIdGetter ID_GETTER = VisitScheOB_.__ID_GETTER;


    private final static int __ID_username = VisitScheOB_.username.id;
    private final static int __ID_startDate = VisitScheOB_.startDate.id;
    private final static int __ID_startTime = VisitScheOB_.startTime.id;
    private final static int __ID_endTime = VisitScheOB_.endTime.id;


    public VisitScheOBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VisitScheOB_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VisitScheOB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the inserted entity.
     */
    @Override
    public final long put(VisitScheOB entity) {
        String username = entity.username;
        // A property id of 0 tells the native collect to skip that slot, so a null field is left
        // unwritten rather than stored; for example, a null startTime sends __id3 as 0.
        int __id1 = username != null ? __ID_username : 0;
        String startDate = entity.startDate;
        int __id2 = startDate != null ? __ID_startDate : 0;
        String startTime = entity.startTime;
        int __id3 = startTime != null ? __ID_startTime : 0;
        String endTime = entity.endTime;
        int __id4 = endTime != null ? __ID_endTime : 0;

        // Sends all four string properties in one call as id/value pairs, in the order username,
        // startDate, startTime, endTime, together with the current entity id.
        long id = collect400000(this.cursor, entity.id, 3, __id1, username, __id2, startDate, __id3, startTime, __id4, endTime);


        // Writing the returned id back lets a later put of the same object update the stored
        // record instead of inserting a new one.
        entity.id = id;

        return id;
    }
}
