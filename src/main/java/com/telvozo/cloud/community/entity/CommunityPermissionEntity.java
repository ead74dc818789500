package com.telvozo.cloud.community.entity;

import com.telvozo.core.base.UserRecord;

/**
 * 权限和权限申请 对应的实体类
 */
public class CommunityPermissionEntity extends UserRecord {
    /**
     * 权限名
     */
    public String permissionName;
    /**
     * 权限标识
     */
    public String permissionMark;
    /**
     * 申请的状态
     */
    public int status;
}
