package com.telvozo.cloud.my.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 申请转呼号码，和用户关联
 */
@Entity
public class TransferPhoneEntity extends UserRecord {

    /**
     * 转呼号码
     */
    public String callPhone;

    /**
     * 审核状态
     */
    public int reviewState;

    /**
     * 审核描述
     */
    public String reviewDesc;

    /**
     * 启用状态
     */
    public int state;
}
