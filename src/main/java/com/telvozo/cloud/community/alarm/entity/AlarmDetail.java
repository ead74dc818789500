/*
 * ObjectBox entity for one alarm record, with id and username inherited from UserRecord; any of
 * the string fields may be null, and the cursor then skips it on write.
 */
package com.telvozo.cloud.community.alarm.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class AlarmDetail extends UserRecord {
    public long recordId; // 警情记录id
    public long createTime; // 创建时间
    public String alarmType; // 警情类别
    public String content; // 警情内容
    public String deviceType;
    public String deviceNo;
    public String address; // 地址
    public int defenceAreaNo;
    public int readState; // 读取状态
}
