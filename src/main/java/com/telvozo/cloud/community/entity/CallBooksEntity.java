package com.telvozo.cloud.community.entity;

import com.telvozo.core.base.UserRecord;

/**
 * 通讯录列表Bean
 */
public class CallBooksEntity extends UserRecord {

    /**
     * 设备号
     */
    public String deviceNo;
    /**
     * 电话号码
     */
    public String telePhone;
    /**
     * 号码的备注
     */
    public String callerDisplay;
    /**
     * 社区编码
     */
    public String neighNo;
    /**
     * 社区结构
     */
    public String neighStructure;
}
