/*
 * Wraps one native user object, identified by the int handle that nativeCreateUser returns, and
 * exposes it to Java. Each public request method passes mHandle and its arguments to a matching
 * native method and returns that method's int result unchanged. The class also implements the user
 * sink interface: each callback method relays its arguments to the sink given at construction or
 * through setSink, and returns -1 when no sink is set. destroy releases the native object once and
 * zeroes the handle, and finalize calls it as a fallback. IMobView reads mHandle directly to
 * create a view bound to this user.
 */
package com.melsatra.jnisdk;

import com.melsatra.dongsdk.PushInfo;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

public class IMobUser implements MobClientSink$IMobUserSink {
	
	/**
	 * Native handle of the user object; zero means none was created or it has been released. It is
	 * package-private so IMobView can pass it to its own native constructor. After destroy, every
	 * forwarding method passes 0 to native code.
	 */
	int mHandle = 0;
	/**
	 * Receiver for relayed callbacks. It may be null, and then every callback returns -1 without
	 * doing anything else.
	 */
	private MobClientSink$IMobUserSink mNativeSink = null;
	/**
	 * A single cache object that is reused for the lifetime of this user. getListCache points it
	 * at a new native handle on each call.
	 */
	private IMobListCache mListCache = new IMobListCache();
	
	/**
	 * Stores the sink, then creates the native user and logs the handle it was given.
	 */
	public IMobUser(MobClientSink$IMobUserSink sink) {
		mNativeSink = sink;
		this.mHandle = nativeCreateUser();
		LogUtils.i("IMobUser.clazz--->>>construct mHandle:"+mHandle);
	}
	
	public void setSink(MobClientSink$IMobUserSink nativeSink) {
		this.mNativeSink = nativeSink;
	}
	
	/**
	 * Because the exception from super.finalize is caught and printed, destroy still runs when it
	 * throws.
	 */
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		destroy();
	}
	
	/**
	 * Zeroing the handle makes repeated calls no-ops, so an explicit destroy followed by finalize
	 * releases the native object only once.
	 */
	public void destroy(){
		if(mHandle != 0) {
			nativeDestroyUser(mHandle);
			mHandle = 0;
		}
	}
	
	public int getDeviceListFromPlatform() {
		return nativeGetList(mHandle);
	}
	
	/**
	 * Asks native code for the current cache handle on every call and rebinds the shared
	 * mListCache to it. Callers always get the same Java object, so a reference kept from an
	 * earlier call also sees the new handle.
	 */
	public IMobListCache getListCache() {
		int nativeListCache = nativeGetListCache(mHandle);
		mListCache.SetHandle(nativeListCache);
		return mListCache;
	}
	
	/**
	 * push must not be null: its fields are read before the native call. The language type comes
	 * from PushInfo, not from push, and goes into the parameter slot named dwPushTypeAndroid.
	 * push.dwUserID and push.pushOS go into dwIosID_Android and dwPushTypeIos.
	 */
	public int login(String usrname, int userType, String pwd, String serverip, int serverport, InfoPush push) {
		return nativeLogin(mHandle, usrname, userType, pwd, serverip, serverport, push.dwUserID, push.pushOS, PushInfo.getLanguageType(), push.token);
	}
	
	/**
	 * Uses the same push-field mapping as login, and logs the request at error level.
	 */
	public int setPushInfo(int user_type, InfoPush push) {
		LogUtils.e("IMobUser.clazz--->>>setPushInfo nType:"+user_type+",push:"+push);
		return nativeSetPushInfo(mHandle, user_type, push.dwUserID, push.pushOS, PushInfo.getLanguageType(), push.token);
	}
	
	/**
	 * This and the device methods that follow only forward to native code with mHandle first.
	 * Their return value is whatever the native call returns.
	 */
	public int addDevice(String deviceSerialNO, String deviceName, String devicePwd) {
		return nativeAddDevice(mHandle, deviceSerialNO, deviceName, devicePwd);
	}
	
	public int setDeviceName(int deviceid, String newDeviceName) {
		return nativeSetDeviceName(mHandle, deviceid, newDeviceName);
	}
	
	public int getDeviceUserInfo(int deviceid) {
		return nativeGetDeviceUserInfo(mHandle, deviceid);
	}
	
	public int addDeviceUser(String strDeviceSN, int dwPermission) {
		return nativeAddDeviceUser(mHandle, strDeviceSN, dwPermission);
	}
	
	public int delDevice(int devid, int linkdevid) {
		return nativeDelDevice(mHandle, devid, linkdevid);
	}
	
	/**
	 * The payload array is handed to native code as it is, with no length argument.
	 */
	public int sdkTunnel(int dwDeviceID, byte[] szData) {
		return nativeSdkTunnel(mHandle, dwDeviceID, szData);
	}
	
	public int getDownloadUrls(int dwDeviceId) {
		return nativeGetDownloadUrls(mHandle, dwDeviceId);
	}
	
	public int getDownloadUrlsWithParams(int userId, int deviceId, int type) {
		return nativeGetDownloadUrlsWithParams(mHandle, userId, deviceId, type);
	}
	
	/**
	 * The lanExplore methods each forward with only the handle, apart from login, which also takes
	 * a type, name and password.
	 */
	public int lanExploreLogin(int dwType, String strName, String strPwd) {
		return nativeLanExploreLogin(mHandle, dwType, strName, strPwd);
	}
	
	public int lanExploreStart() {
		return nativeLanExploreStart(mHandle);
	}
	
	public int lanExploreStop() {
		return nativeLanExploreStop(mHandle);
	}
	
	public int lanExploreFlush() {
		return nativeLanExploreFlush(mHandle);
	}
	
	/**
	 * Unlike addDeviceUser, which takes a serial number and a permission, this variant takes a
	 * serial number, a user ID and a password.
	 */
	public int addDeviceUser2(String deviceSerialNO, int userID,String devicePwd) {
		return nativeAddDeviceUser2(mHandle, deviceSerialNO, userID, devicePwd);
	}
	
	public int indoorBindDevice(int indoorId, String roomNum) {
		return nativeIndoorBindDevice(mHandle, indoorId, roomNum);
	}
	
	/**
	 * nativeCreateUser returns a new handle. Every other native method takes that handle as its
	 * first argument.
	 */
	private native int nativeCreateUser();
	private native int nativeDestroyUser(int nHandle);
	private native int nativeLogin(int nHandle, String usrname, int userType, String pwd, String serverip, int serverport, int dwIosID_Android, int dwPushTypeIos, int dwPushTypeAndroid, String deviceToken);
	private native int nativeSetPushInfo(int nHandle, int user_type, int dwIosID_Android, int dwPushTypeIos, int dwPushTypeAndroid, String deviceToken);
	private native int nativeGetList(int nHandle);
	private native int nativeGetListCache(int nHandle);
	private native int nativeAddDevice(int nHandle, String deviceSerialNO, String deviceName, String devicePwd);
	private native int nativeAddDeviceUser(int nHandle, String strDeviceSN, int dwPermission);
	private native int nativeGetDeviceUserInfo(int nHandle, int deviceid);
	private native int nativeDelDevice(int nHandle, int devid, int linkdevid);
	private native int nativeSetDeviceName(int nHandle, int deviceid, String newDeviceName);
	private native int nativeSdkTunnel(int nHandle, int dwDeviceID, byte[] szData);
	private native int nativeGetDownloadUrls(int nHandle, int dwDeviceId);
	private native int nativeGetDownloadUrlsWithParams(int nHandle, int userId, int deviceId, int type);
	private native int nativeLanExploreLogin(int nHandle, int dwType, String strName, String strPwd);
	private native int nativeLanExploreStart(int nHandle);
	private native int nativeLanExploreStop(int nHandle);
	private native int nativeLanExploreFlush(int nHandle);
	private native int nativeAddDeviceUser2(int nHandle, String deviceSerialNO, int userID,String devicePwd);
	private native int nativeIndoorBindDevice(int nHandle, int indoorId, String roomNum);
	
	/**
	 * Every callback below follows this pattern: -1 when mNativeSink is null, otherwise the sink's
	 * own return value.
	 */
	@Override
	public int onConnect(IMobUser iMobUser) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onConnect(iMobUser);
	}

	@Override
	public int onAuthenticate(IMobUser iMobUser, InfoUser infoUser) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onAuthenticate(iMobUser, infoUser);
	}

	@Override
	public int onNewListInfo(IMobUser iMobUser) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onNewListInfo(iMobUser);
	}

	/**
	 * Logs the list and the sink before the null check, so alarms are logged even when no sink is
	 * set.
	 */
	@Override
	public int onAlarm(IMobUser iMobUser, ArrayList<InfoDevice> arrayList) {
		LogUtils.i("IMobUser.clazz--->>>onAlarm list："+arrayList+",mNativeSink:"+mNativeSink);
		if(mNativeSink == null) { return -1;}
		return mNativeSink.onAlarm(iMobUser, arrayList);
	}
	
	@Override
	public int onStopAlarm(IMobUser iMobUser,ArrayList<InfoDevice> arrayList) {
		if(mNativeSink == null) { return -1;}
		return mNativeSink.onStopAlarm(iMobUser, arrayList);	
	}
	
	@Override
	public int onDeviceList(IMobUser iMobUser,
			ArrayList<InfoDevice> arrayList) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onDeviceList(iMobUser, arrayList);
	}

	@Override
	public int onGroupList(IMobUser iMobUser,
			ArrayList<InfoGroup> arrayList) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onGroupList(iMobUser, arrayList);
	}

	@Override
	public int onDeviceStatusList(IMobUser iMobUser,
			ArrayList<InfoDeviceStatus> arrayList) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onDeviceStatusList(iMobUser, arrayList);
	}

	@Override
	public int onAddDevice(IMobUser iMobUser, int deviceid,  String serialNumber) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onAddDevice(iMobUser, deviceid, serialNumber);
	}
	
	/**
	 * Like onAlarm, logs the device ID and sink before checking for a sink.
	 */
	@Override
	public int onSdkTunnel(IMobUser iMobUser, int deviceid, byte[] content) {
		LogUtils.i("IMobUser.clazz--->>>onSdkTunnel deviceId："+deviceid+",mNativeSink:"+mNativeSink);
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onSdkTunnel(iMobUser, deviceid, content);
	}

	@Override
	public int onDelDevice(IMobUser iMobUser, int devid) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onDelDevice(iMobUser, devid);
	}

	@Override
	public int onSetDeviceName(IMobUser iMobUser, int deviceid) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onSetDeviceName(iMobUser, deviceid);
	}

	@Override
	public int onGetDeviceUserInfo(IMobUser iMobUser,
			ArrayList<InfoUser> arrayList) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onGetDeviceUserInfo(iMobUser, arrayList);
	}

	@Override
	public int onAddDeviceUser(IMobUser iMobUser, int dwCode, int dwPermission) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onAddDeviceUser(iMobUser, dwCode, dwPermission);
	}
	
	@Override
	public int onAddDeviceUser2(IMobUser iMobUser, int dwCode) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onAddDeviceUser2(iMobUser, dwCode);
	}

	@Override
	public int onSetPushInfo(IMobUser iMobUser) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onSetPushInfo(iMobUser);
	}

	/**
	 * Relays the reason code and reason text to the sink unchanged.
	 */
	@Override
	public int onLoginOtherPlace(IMobUser iMobUser, int reasonCode, String reasonStr) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onLoginOtherPlace(iMobUser, reasonCode, reasonStr);
	}
	
	@Override
	public int onGetDownloadUrls(IMobUser iMobUser, int dwDeviceId, ArrayList<InfoDownloadUrl> arrayList) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onGetDownloadUrls(iMobUser, dwDeviceId, arrayList);
	}
	
	@Override
	public int onUserError(IMobUser iMobUser, int errType) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onUserError(iMobUser, errType);
	}

	@Override
	public int onTunnelUnlock(IMobUser iMobUser, int result) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onTunnelUnlock(iMobUser, result);
	}
	
	@Override
	public int onIndoorBindDevice(IMobUser iMobUser, int dwDeviceId) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onIndoorBindDevice(iMobUser, dwDeviceId);
	}
	

}
