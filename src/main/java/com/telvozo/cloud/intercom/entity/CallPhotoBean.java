/*
 * ObjectBox entity that maps a call id to the path of its photo.
 */
package com.telvozo.cloud.intercom.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 通话照片记录表
 */
@Entity
public class CallPhotoBean extends UserRecord {
    public String callId;
    public String path;
}
