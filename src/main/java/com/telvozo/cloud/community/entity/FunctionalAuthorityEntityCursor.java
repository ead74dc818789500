/*
 * ObjectBox cursor that stores a FunctionalAuthorityEntity by handing its strings, and then its
 * int state, to native collect calls. It writes the assigned id back into entity.id. Property ids
 * are read once from FunctionalAuthorityEntity_ as static fields.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB "FunctionalAuthorityEntity".
 */
public final class FunctionalAuthorityEntityCursor extends Cursor<FunctionalAuthorityEntity> {
    private final static FunctionalAuthorityEntity_$FunctionalAuthorityEntityIdGetter ID_GETTER = FunctionalAuthorityEntity_.__ID_GETTER;

    private final static int __ID_username = FunctionalAuthorityEntity_.username.id;
    private final static int __ID_name = FunctionalAuthorityEntity_.name.id;
    private final static int __ID_sign = FunctionalAuthorityEntity_.sign.id;
    private final static int __ID_state = FunctionalAuthorityEntity_.state.id;
    private final static int __ID_describe = FunctionalAuthorityEntity_.describe.id;

    public FunctionalAuthorityEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FunctionalAuthorityEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FunctionalAuthorityEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FunctionalAuthorityEntity entity) {
        String username = entity.username;
        // A null string is given id 0, so its slot is skipped rather than written.
        int __id1 = username != null ? __ID_username : 0;
        String name = entity.name;
        int __id2 = name != null ? __ID_name : 0;
        String sign = entity.sign;
        int __id3 = sign != null ? __ID_sign : 0;
        String describe = entity.describe;
        int __id6 = describe != null ? __ID_describe : 0;

        // Flag 1 starts the object with the four string slots; no key is passed yet.
        collect400000(cursor, 0, 1,
                __id1, username, __id2, name, __id3, sign, __id6, describe);

        // Flag 2 finishes the object with state, an int widened into a long slot, and returns the
        // id the store assigns. An entity.id of 0 asks for a new id.
        long __assignedId = collect004000(cursor, entity.id, 2,
                __ID_state, entity.state, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;

        return __assignedId;
    }
}
