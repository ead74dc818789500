/*
 * Stores one opinion record as an ObjectBox entity. The id and username fields come from
 * UserRecord, and OpinionCache uses username to hold the house key.
 */
package com.telvozo.cloud.community.opinion.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class OpinionRecord extends UserRecord {
    public String recordId;
    public long createTime;
    public String contactPerson;// 联系人姓名
    public String contactPhone; // 联系人电话
    /**
     * OpinionStateMapper shows 0 as not checked, 1 or 2 as checked, and anything else as none.
     */
    public int state;           // 状态
    public String content;      // 内容
    public String photoUrl;     // 图片
    public String orderId;      // 工单ID
}
