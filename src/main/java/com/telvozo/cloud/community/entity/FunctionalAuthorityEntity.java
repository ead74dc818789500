package com.telvozo.cloud.community.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 权限和权限申请 对应的实体类
 */
@Entity
public class FunctionalAuthorityEntity extends UserRecord {
    /**
     * 权限名
     */
    public String name;
    /**
     * 权限标识
     */
    public String sign;

    /**
     * 权限描述
     */
    public String describe;

    /**
     * 权限状态
     */
    public int state;
}
