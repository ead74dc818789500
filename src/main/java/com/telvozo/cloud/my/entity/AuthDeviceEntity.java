/*
 * ObjectBox entity that stores a terminal's ID, name, model and a long time value, alongside the
 * username and ID it inherits.
 */
package com.telvozo.cloud.my.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class AuthDeviceEntity extends UserRecord {

    /**
     * App ID
     */
    public String appTerminalId;

    public String appTerminalName;

    public String appTerminalModel;

    /**
     * 添加时间
     */
    public long authTime;
}
