/*
 * ObjectBox entity for one visit schedule entry, with its date and times kept as plain strings.
 */
package com.telvozo.cloud.settings.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class VisitScheOB extends UserRecord {
    public String startDate;
    public String startTime;
    public String endTime;
}
