package com.telvozo.cloud.phone.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * A door-station call kept on the phone; username holds the house key it was saved under.
 */
@Entity
public class CallRecordOB extends UserRecord {
    /** Calling device (its name). */
    public String callerAddr;
    /** Caller shown in the list; a monitor remark name may replace it on screen. */
    public String callerNum;
    /** Time of the call in ms. */
    public long callTime;
    public int callType;
    /** Formatted call duration. */
    public String callLength;
    /** Path of the snapshot taken during the call. */
    public String snapPath;
    public boolean answered;
    public boolean unlocked;
    /** Seen by the user. */
    public boolean checked;
}
