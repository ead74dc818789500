package com.telvozo.cloud.community.visitorappointment.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * A visitor appointment, as the server sends it; username holds the house key.
 */
@Entity
public class VisitorEntity extends UserRecord {
    /** Appointment id on the server. */
    public long recordId;
    public long createTime;
    public String visitorName;
    public String visitorPhone;
    /** Licence plate of the visitor's car. */
    public String carNo;
    /** Start and end of the visit in ms. */
    public long startTime;
    public long endTime;
    /** Dynamic door password. */
    public String dynaPwd;
    public String qrcode;
    /** 1 when the face, or the plate, was registered. */
    public int faceResult;
    public int carResult;
    /** 1 once the visitor has arrived. */
    public int reach;
    /** Face photo of the visitor. */
    public String picture;
}
