/*
 * Serializable snapshot of one device, filled field by field from an InfoDevice, with a bit test
 * over its capability mask.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDevice;

import java.io.Serializable;

public class DeviceInfo implements Serializable{

	private static final long serialVersionUID = 4249101758171595187L;
	public boolean isOnline;        // 是否在线
	public String deviceName;  // 设备名字
	public String deviceSerialNO;  // 设备序列号
	public String roomNum;
	public int dwCapacity;         // 按位表示设备能力，参见isAuthDeviceType
	public int dwDeviceID;         // 设备ID
	public byte[] pwd;
	public String apSSID;
	public int alarmTye;     // 设备告警信息
	public String msg = null;      // 设备状态信息
	public int tid;                // 设备登录账号


    public DeviceInfo(InfoDevice device){
        this.isOnline = device.isOnline;
        this.deviceName = device.deviceName;
        this.deviceSerialNO = device.deviceSerialNO;
        this.dwCapacity = device.dwCapacity;
        this.dwDeviceID = device.dwDeviceID;
        // Assigns the same byte array, so later changes through either object are seen by both.
        this.pwd = device.devicePwd;
        this.apSSID = device.apSSID;
        this.alarmTye = device.dwAlarmType;
        this.msg = device.statusMsg;
        this.tid = device.tid;
        this.roomNum = device.mRoomNum;
    }


	/**
	 * Tests bit number type of dwCapacity. For dwCapacity 5 (binary 101), type 2 gives 5 & 4 = 4
	 * and true, and type 1 gives 5 & 2 = 0 and false; a zero mask always gives false.
	 */
	static public boolean isAuthDeviceType(DeviceInfo deviceInfo, int type){
		boolean ret = false;
		if(deviceInfo.dwCapacity != 0){
			if((deviceInfo.dwCapacity & (1 << type)) != 0){
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		return "(dwDeviceID:" + dwDeviceID + ",isOnline:" + isOnline + ",deviceName:" + deviceName + ",roomNum:" + roomNum + ")";
	}
}
