/*
 * Plain data holder for one family member's identity, contact and permission fields, on top of
 * what BaseModel provides, with appMemberType starting at 1.
 */
package com.telvozo.cloud.settings.entity;

import com.telvozo.core.base.BaseModel;

public class FamilyMemberEntity extends BaseModel{

    public int appMemberType =1;

    public int gender;

    public String appPermission;

    public String name;

    public String certificateNo;

    public String phone;

    public int memberIdentity;

    public int certificateType;

    public String username;

}
