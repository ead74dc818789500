/*
 * Writes MonitorNameBean objects through ObjectBox's native collect call and reads their ids
 * through the generated id getter.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MonitorNameBeanCursor extends Cursor<MonitorNameBean> {
    private final static MonitorNameBean_$MonitorNameBeanIdGetter ID_GETTER = MonitorNameBean_.__ID_GETTER;

    /**
     * Property ids are taken from MonitorNameBean_, so a change there carries over here.
     */
    private final static int __ID_username = MonitorNameBean_.username.id;
    private final static int __ID_deviceNo = MonitorNameBean_.deviceNo.id;
    private final static int __ID_remarkName = MonitorNameBean_.remarkName.id;

    public MonitorNameBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonitorNameBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MonitorNameBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MonitorNameBean entity) {
        String username = entity.username;
        // A null string is sent with id 0 instead of its property id, the same 0 that fills every
        // unused slot below.
        int __id1 = username != null ? __ID_username : 0;
        String deviceNo = entity.deviceNo;
        int __id2 = deviceNo != null ? __ID_deviceNo : 0;
        String remarkName = entity.remarkName;
        int __id3 = remarkName != null ? __ID_remarkName : 0;

        // Only the first three value slots carry data (username, deviceNo, remarkName); all the
        // others are zeros and nulls because the entity has no further properties.
        long __assignedId0 = collect313311(cursor, entity.id,
                3, __id1, username, __id2, deviceNo, __id3, remarkName,
                0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // The id assigned by the store is written back, so after a put a new entity holds its
        // stored id.
        entity.id = __assignedId0;
        return __assignedId0;
    }
}
