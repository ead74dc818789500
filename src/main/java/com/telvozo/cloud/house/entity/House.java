/*
 * ObjectBox entity for one community/device record. The id and username that HouseDao and
 * HouseCursor use come from UserRecord, and the remaining public fields are stored as columns
 * listed in House_.
 */
package com.telvozo.cloud.house.entity;

import android.text.TextUtils;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 小区对象
 */

@Entity
public class House extends UserRecord {

    //小区名称
    public String houseName;
    //小区地址
    public String houseAddr;
    //小区号
    public String neighNo;
    //小区名
    public String neighName;
    //设备通讯地址
    public String deviceComAddr;
    //设备Id
    public String deviceId;
    //门口机ID（家庭设备Id）
    public int deviceDongid;
    //门口机号
    public String deviceNo;
    //门口机SIP账户
    public String deviceSipUser;

    //开锁状态
    public int isOpened;
    //开锁状态-本地
    public int isOpenedLocale;
    //APP开锁状态
    public int appOpenStatus;
    //留影(留音)设备按键状态
    public int receiveEnabled;

    //APP SIP账号
    public String appSipUser;
    //APP SIP账号的密码
    public String appSipPwd;
    //路由器Mac
    public String deviceBssid;
    //路由器Ssid
    public String deviceSsid;
    //路由器上的Ip地址
    public String deviceIp;
    //更新路由信息的时间
    public String updateRouterTime;
    //家庭用户权限
    public int userPermission;

    /**
     * Stays 1 when an import cannot read appMemberType as an Integer.
     */
    public int appMemberType =1;

    public long propertyAddr;

    public int type;

    /**
     * An import sets this to null when appPermission is missing, because the cast does not fail.
     */
    public String appPermission ="";

    /**
     * 设备呼叫类型
     */
    public int cloudCallType;

    public String deviceMark;
    // sn
    public String sn;

    public int transferPhoneType;

    public String getNeighStructure() {
        if (TextUtils.isEmpty(deviceNo)) {
            return "";
        }
        // Removes every upper-case "F"; for example, "01F02F" becomes "0102". Lower-case "f" is
        // kept.
        return deviceNo.replace("F", "");
    }




}
