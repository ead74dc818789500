/*
 * ObjectBox entity that holds a user's remark name for one monitor device number.
 */
package com.telvozo.cloud.intercom.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 监视方名称备注
 */
@Entity
public class MonitorNameBean extends UserRecord {
    public String deviceNo;
    public String remarkName;
}
