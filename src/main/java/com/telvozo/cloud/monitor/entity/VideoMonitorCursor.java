/*
 * Writes VideoMonitor objects into the ObjectBox store. Property ids are read once from
 * VideoMonitor_; put() sends username, neighName, deviceNo and monitorNo in a first call, then
 * sipUser and sipPassword with the entity's id in a completing call whose result becomes the id.
 */
package com.telvozo.cloud.monitor.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox自动生成的文件
 *
 */
public final class VideoMonitorCursor extends Cursor<VideoMonitor> {
    private static final VideoMonitor_$VideoMonitorIdGetter ID_GETTER = VideoMonitor_.__ID_GETTER;


    private static final int __ID_username =
            com.telvozo.cloud.monitor.entity.VideoMonitor_.username.id;
    private static final int __ID_neighName =
            com.telvozo.cloud.monitor.entity.VideoMonitor_.neighName.id;
    private static final int __ID_deviceNo =
            com.telvozo.cloud.monitor.entity.VideoMonitor_.deviceNo.id;
    private static final int __ID_monitorNo =
            com.telvozo.cloud.monitor.entity.VideoMonitor_.monitorNo.id;
    private static final int __ID_sipUser = com.telvozo.cloud.monitor.entity.VideoMonitor_.sipUser.id;
    private static final int __ID_sipPassword =
            com.telvozo.cloud.monitor.entity.VideoMonitor_.sipPassword.id;

    public VideoMonitorCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoMonitor_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VideoMonitor entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VideoMonitor entity) {
        String username = entity.username;
        // A null field is passed with id 0, so the store leaves that property unset; for example a
        // null neighName sends 0 instead of 3.
        int __id1 = username != null ? __ID_username : 0;
        String neighName = entity.neighName;
        int __id2 = neighName != null ? __ID_neighName : 0;
        String deviceNo = entity.deviceNo;
        int __id3 = deviceNo != null ? __ID_deviceNo : 0;
        String monitorNo = entity.monitorNo;
        int __id4 = monitorNo != null ? __ID_monitorNo : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, username, __id2, neighName, __id3, deviceNo,
                __id4, monitorNo);

        String sipUser = entity.sipUser;
        int __id5 = sipUser != null ? __ID_sipUser : 0;
        String sipPassword = entity.sipPassword;
        int __id6 = sipPassword != null ? __ID_sipPassword : 0;
        // Unused string, byte, number and float slots carry id 0. An entity.id of 0 is assigned a
        // new id; a non-zero one rewrites that record.
        long __assignedId =
                collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id5, sipUser, __id6,
                        sipPassword, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0,
                        0, 0.0F, 0, 0.0);
        // Written back so the next put of the same object updates it instead of adding another
        // record.
        entity.id = __assignedId;


        return __assignedId;
    }
}
