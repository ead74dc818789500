/*
 * Writes MonitorLocalInfo objects into the ObjectBox store. Each property's numeric id is read
 * once from MonitorLocalInfo_, and put() passes the entity's values with those ids to the base
 * Cursor in two calls, the first opening the record and the second completing it and returning its
 * id.
 */
package com.telvozo.cloud.monitor.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox自动生成的文件
 *
 */
public final class MonitorLocalInfoCursor extends Cursor<MonitorLocalInfo> {
    private static final MonitorLocalInfo_$MonitorLocalInfoIdGetter ID_GETTER = MonitorLocalInfo_.__ID_GETTER;

    /**
     * These are property ids, not ordinals: username's Property is built with id 2, so this holds
     * 2.
     */
    private static final int __ID_username =
            com.telvozo.cloud.monitor.entity.MonitorLocalInfo_.username.id;
    private static final int __ID_type = com.telvozo.cloud.monitor.entity.MonitorLocalInfo_.type.id;
    private static final int __ID_deviceId =
            com.telvozo.cloud.monitor.entity.MonitorLocalInfo_.deviceId.id;
    private static final int __ID_neighNo =
            com.telvozo.cloud.monitor.entity.MonitorLocalInfo_.neighNo.id;
    private static final int __ID_remarkName =
            com.telvozo.cloud.monitor.entity.MonitorLocalInfo_.remarkName.id;
    private static final int __ID_coverImg =
            com.telvozo.cloud.monitor.entity.MonitorLocalInfo_.coverImg.id;

    public MonitorLocalInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonitorLocalInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MonitorLocalInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MonitorLocalInfo entity) {
        String username = entity.username;
        // A null string is sent with id 0, so the store skips that property instead of writing it.
        int __id1 = username != null ? __ID_username : 0;
        String deviceId = entity.deviceId;
        int __id4 = deviceId != null ? __ID_deviceId : 0;
        String neighNo = entity.neighNo;
        int __id5 = neighNo != null ? __ID_neighNo : 0;
        String remarkName = entity.remarkName;
        int __id6 = remarkName != null ? __ID_remarkName : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, username, __id4, deviceId, __id5, neighNo,
                __id6, remarkName);

        String coverImg = entity.coverImg;
        int __id7 = coverImg != null ? __ID_coverImg : 0;
        // type is an int and can't be null, so its id is always passed; it travels in the first
        // numeric slot of the second call.
        int __id3 = __ID_type;
        // Passing entity.id lets an existing record be replaced; a value of 0 gets a fresh id,
        // which is written back so later puts update the same record.
        entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id7, coverImg, 0,
                null, 0, null, 0, null, __id3, entity.type, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
        return entity.id;
    }
}
