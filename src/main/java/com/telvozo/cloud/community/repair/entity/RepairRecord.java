/*
 * ObjectBox entity for one repair order row. It declares no id or username field, so the id and
 * username that the cursor reads must come from UserRecord.
 */
package com.telvozo.cloud.community.repair.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class RepairRecord extends UserRecord {
    public String orderId;
    public String recordId; // 记录ID，用于排序
    public String content;
    public int dealState;
    public long createTime;
    public String contactPerson;
    public String contactPhone;
    public String photoUrl;
    public long startTime;
    public long endTime;

    public RepairRecord() {}
}
