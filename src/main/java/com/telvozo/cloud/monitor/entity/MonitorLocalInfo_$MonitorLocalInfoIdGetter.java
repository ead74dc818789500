/*
 * Lets the store read a MonitorLocalInfo's id, the id field it inherits from UserRecord.
 */
package com.telvozo.cloud.monitor.entity;

import io.objectbox.internal.IdGetter;

/**
 * ObjectBox自动生成的文件
 *
 */
final class MonitorLocalInfo_$MonitorLocalInfoIdGetter implements IdGetter<MonitorLocalInfo> {
    @Override
    public long getId(MonitorLocalInfo object) {
        return object.id;
    }
}
