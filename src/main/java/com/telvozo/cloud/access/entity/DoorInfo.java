/*
 * Model for one door: its display name, its door-station number and a reading-head flag.
 */
package com.telvozo.cloud.access.entity;

import com.telvozo.core.base.BaseModel;

public class DoorInfo extends BaseModel {
    public String doorName;  //门名称
    public String deviceNum; //门口机编号
    public byte readingHead; //是否是读卡头门
}
