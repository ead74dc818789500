package com.telvozo.cloud.community.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 菜单Table 实体类
 */
@Entity
public class MenuEntity extends UserRecord {

    /**
     * 功能图标
     */
    public int icon;
    /**
     * 功能名
     */
    public String name;
    /**
     * 是否显示红点
     */
    public boolean isShowRedDot;

    /**
     * 菜单类型
     */
    public int type;

    /**
     * 服务类型
     */
    public int serviceType;

    /**
     * 开通状态
     */
    public int openState;
}
