/*
 * Serializable holder for one intercom signalling event, with public fields for the command, the
 * device, the IoT message, registration and call timeout data. Only deviceType gets a default
 * value, and toString prints every field.
 */
package com.telvozo.cloud.intercom.entity;

import com.telvozo.cloud.intercom.common.IntercomDeviceType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the serialized form, and objects
 * serialized earlier may fail to load.
 */
public class EventInfo implements Serializable {
    public int cmdType;         // 命令类型
    public int deviceType;      // 设备类型
    public boolean isRequest;   // 是否请求

    public int eventType;       // 事件类型

    // IOT
    public String cid;          // 发布方
    public String rid;          // 请求消息id
    public String from;         // 发起方
    public String to;           // 接收方
    public String did;          // 设备主题
    /**
     * An int flag, while cameraOnline and monitorHook are booleans and hook is a string.
     */
    public int videoOpen;       // 是否开启视频
    public boolean cameraOnline;// 摄像机是否在线
    public String reason;
    public boolean monitorHook; // 监视时是否支持通话
    public String hook;         // 摘机状态 1/0

    // 注册
    public long accountId;
    public String deviceMark;
    public String sn;
    public int channel;
    public String deviceName;

    // 呼叫超时
    public int timeOut;
    public int runTime;
    public String deviceNo;
    public String houseNo;
    public String neighStructure;
    public String neighNo;
    public String transfer;

    public String authorizedId;

    public EventInfo() {
        // New events default to a door station; every other field starts at null, 0 or false.
        this.deviceType = IntercomDeviceType.DOOR_STATION;
    }

    @Override
    public String toString() {
        // Fields are listed by hand, so a new field shows up only once it is added here. String
        // values are quoted, so null prints as 'null' and an empty string as ''.
        return "EventInfo{" +
                "cmdType=" + cmdType +
                ", deviceType=" + deviceType +
                ", isRequest=" + isRequest +
                ", eventType=" + eventType +
                ", cid='" + cid + '\'' +
                ", rid='" + rid + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", did='" + did + '\'' +
                ", videoOpen=" + videoOpen +
                ", cameraOnline=" + cameraOnline +
                ", reason='" + reason + '\'' +
                ", monitorHook=" + monitorHook +
                ", hook='" + hook + '\'' +
                ", accountId=" + accountId +
                ", deviceMark='" + deviceMark + '\'' +
                ", sn='" + sn + '\'' +
                ", channel=" + channel +
                ", deviceName='" + deviceName + '\'' +
                ", timeOut=" + timeOut +
                ", runTime=" + runTime +
                ", deviceNo='" + deviceNo + '\'' +
                ", houseNo='" + houseNo + '\'' +
                ", neighStructure='" + neighStructure + '\'' +
                ", neighNo='" + neighNo + '\'' +
                ", transfer='" + transfer + '\'' +
                ", authorizedId='" + authorizedId + '\'' +
                '}';
    }
}
