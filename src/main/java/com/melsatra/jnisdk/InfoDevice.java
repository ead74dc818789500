/*
 * Serializable record for one device, with public fields filled by a single constructor. Type
 * codes such as dwGroupType, dwAlarmType and wDeviceMainType are stored as raw numbers, not as the
 * enum values declared alongside this class.
 */
package com.melsatra.jnisdk;

import java.io.Serializable;

public class InfoDevice implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as this
	 * value stays unchanged.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	
	public int tid;
	public int dwDeviceID; // 设备id
	public int dwParentID; // 父级id
	public int dwStatus; // 在线状态
	public int dwGroupType; // 设备组类型：0-普通设备、1-联动设备
	public int dwAlarmType; // 报警设备类型，见 InfoDevice$AlarmType_e
	
	public String mRoomNum;//房间号
	public boolean isOnline;
	public String deviceName; // 设备名称
	public String deviceSerialNO; // 设备序列号
	public byte[] devicePwd; // 设备密码
	public String apSSID; // AP配网ssid
	public String statusMsg; // 设备状态信息
	public short wDeviceMainType; // 设备主类型 0-GM8126，1-AK3918
	public short wDeviceSubType; // 设备子类型
	public int dwCapacity; // 设备容量
	
	/**
	 * The argument order differs from the field order: the device ID comes first and tid second,
	 * and the online flag is taken apart from the numeric status. The password array is stored by
	 * reference, so later changes to the caller's array show through here.
	 */
	public InfoDevice(int devid, int dwTid,int parentid, int status, boolean isOnline,
			String devname, String serialNO, byte[] pwd, String apSSID,
			int groupType, int alarmType, short mainType, short subType,
			int capacity, String statusMsg, String roomNum) {
		this.dwDeviceID = devid;
		this.tid = dwTid;
		this.dwParentID = parentid;
		this.dwStatus = status;
		this.isOnline = isOnline;
		this.deviceName = devname;
		this.deviceSerialNO = serialNO;
		this.devicePwd = pwd;
		this.apSSID = apSSID;
		this.statusMsg = statusMsg;
		this.dwGroupType = groupType;
		this.dwAlarmType = alarmType;
		this.wDeviceMainType = mainType;
		this.wDeviceSubType = subType;
		this.dwCapacity = capacity;
		this.mRoomNum = roomNum;
	}
	
}
