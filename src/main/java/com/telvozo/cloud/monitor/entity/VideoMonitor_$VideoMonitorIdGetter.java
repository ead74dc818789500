/*
 * Lets the store read a VideoMonitor's id, inherited from UserRecord.
 */
package com.telvozo.cloud.monitor.entity;

import io.objectbox.internal.IdGetter;

/**
 * ObjectBox自动生成的文件
 *
 */
final class VideoMonitor_$VideoMonitorIdGetter implements IdGetter<VideoMonitor> {
    @Override
    public long getId(VideoMonitor object) {
        return object.id;
    }
}
