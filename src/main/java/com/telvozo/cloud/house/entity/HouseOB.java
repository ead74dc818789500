/*
 * Persistent house record stored with ObjectBox. It holds the neighbourhood and house it belongs
 * to, the linked device's identifiers, SIP credentials and Wi-Fi details, and the app user's
 * permission and call settings.
 */
package com.telvozo.cloud.house.entity;

import com.telvozo.core.base.BaseEntity;

import io.objectbox.annotation.Entity;

/**
 * <pre>
 *        desc ：房屋实体类
 * </pre>
 */
@Entity
public class HouseOB extends BaseEntity {
    /**
     * appPermission starts non-null, so HouseOBCursor.put writes it unless it is later set to
     * null. The int and long fields are always written, including zeros.
     */
    public int appMemberType = 1;           //成员类型
    public String appPermission = "";       //app权限

    public String neighNo;
    public String neighName;

    public String houseName;
    public String houseAddr;

    public String deviceNo;
    public String deviceId;
    public String deviceComAddr;
    public String deviceSipUser;
    public String appSipUser;
    public String appSipPwd;
    public String deviceBssid;
    public String deviceSsid;
    public String deviceIp;
    public String updateRouterTime;

    public int isOpened;                // 远程开锁权限 1启用 0禁用
    public int isOpenedLocale;          // 本地开锁权限 1启用 0禁用
    public int appOpenStatus;           // 向手机发起的远程开门多选状态 默认都没选
    public int receiveEnabled;          // 在线时间内，是否可以接收处理呼叫
    public int deviceDongid;
    public int userPermission;
    public long propertyAddr;

    public int type;                    // 房屋类型

}
