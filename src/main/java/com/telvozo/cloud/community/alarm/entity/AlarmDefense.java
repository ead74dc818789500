/*
 * ObjectBox entity for one defence zone record, with id and username inherited from UserRecord;
 * addressRemark starts as an empty string rather than null.
 */
package com.telvozo.cloud.community.alarm.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class AlarmDefense extends UserRecord {
    public String address; // 地址
    public int defenceAreaNo; //防区编号
    public String alarmType;  //警情类别
    public String addressRemark = "";//地址备注名
}
