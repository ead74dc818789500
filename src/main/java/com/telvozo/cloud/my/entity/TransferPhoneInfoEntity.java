package com.telvozo.cloud.my.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 申请转呼号信息
 */
@Entity
public class TransferPhoneInfoEntity extends UserRecord {

    /**
     * 注册结果
     */
    public int code;

    /**
     * 转呼号码
     */
    public String callPhone;

    /**
     * 转呼操作
     */
    public int syncType;

    /**
     * 审核状态
     */
    public int reviewState;

    /**
     * 描述信息
     */
    public String describe;

    /**
     * 启用状态
     */
    public int state;
}
