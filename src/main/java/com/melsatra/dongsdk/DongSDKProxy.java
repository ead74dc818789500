/*
 * Keeps one process-wide set of SDK objects in static fields and forwards the app's requests to
 * them, returning DONG_INSTANCE_ERROR (or -100 in some setting methods) when the object a request
 * needs has not been created. The objects must be built in dependency order: a remote account, a
 * LAN account and a register object stand alone, a device needs at least one account and prefers
 * the LAN one, and a device setting needs the device. Each object has a matching callback field;
 * register methods swap the sink on the live object, and unregister clears it only for the same
 * callback instance last stored. loginOut destroys and clears every object, while
 * requestStopDevice tears down only the device and its setting.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.viewsdk.SDOperation;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

/**
 * Every field is static, so all callers in the process share the same account, device, setting and
 * register objects and the same last-registered callbacks.
 */
public class DongSDKProxy {

	/**
	 * Remote account used by login, indoorLogin and every outdoor request; null until
	 * initDongAccount and null again after loginOut.
	 */
	private static DongAccount mDongAccount;
	/**
	 * LAN account. When it exists, initDongDevice builds the device on it instead of mDongAccount.
	 * login and indoorLogin null it through clearDongAccountLan, while requestLanLoginOut and
	 * loginOut destroy it before nulling.
	 */
	private static DongAccount mDongAccountLan;
	/**
	 * Device built from whichever account exists. Playback, recording, audio and picture calls use
	 * it, and initDongDeviceSetting requires it.
	 */
	private static DongDevice mDongDevice;
	/**
	 * Setting object built on mDongDevice; every method in the DeviceSetting section goes through
	 * it.
	 */
	private static DongDeviceSetting mDongDeviceSetting;
	/**
	 * Register object with no dependency on either account; used by the user query, SMS check and
	 * secret methods.
	 */
	private static DongRegister mDongRegister;
	/**
	 * Each callback field records the sink last given to its object, so the matching unregister
	 * method can compare by identity.
	 */
	private static DongCallback.DongAccountCallback mDongAccountLanCallback;
	private static DongCallback.DongAccountCallback mDongAccountCallback;

	private static DongCallback.DongDeviceCallback mDongDeviceCallback;

	private static DongCallback.DongDeviceSettingCallback mDongDeviceSettingCallback;

	private static DongCallback.DongRegisterCallback mDongRegisterCallback;

	private DongSDKProxy() {

	}

	// SDKAccount --------------------------------------------------------------------------

	/**
	 * 初始化DongAccount
	 * 
	 * @param callback
	 */
	public static void initDongAccount(DongCallback.DongAccountCallback callback) {
		// The callback is stored before the new account is built, so a later unregister with this
		// same object matches the stored field.
		mDongAccountCallback = callback;
		// Destroys any earlier account before replacing it.
		if (mDongAccount != null) {
			mDongAccount.destroy();
		}
		// The new account gets the callback at construction; registerAccountCallback is only
		// needed to swap the sink later.
		mDongAccount = new DongAccount(callback);
	}

	/**
	 * 是否创建完成SDKAccount
	 * 
	 * @return
	 */
	public static boolean initCompleteDongAccount() {
		// Checks only that the reference is set, not whether a login succeeded.
		return mDongAccount != null;
	}

	/**
	 * 注册及刷新DongAccountCallback
	 * 
	 * @param callback
	 */
	public static void registerAccountCallback(AbstractDongCallbackProxy$DongAccountCallbackImp callback) {
		// Before initDongAccount the call is ignored: neither the field nor any sink changes.
		if (mDongAccount != null) {
			mDongAccountCallback = callback;
			mDongAccount.setSink(mDongAccountCallback);
		}

	}

	/**
	 * 反注册DongAccountCallback
	 * 
	 * @param callback
	 */
	public static void unRegisterAccountCallback(AbstractDongCallbackProxy$DongAccountCallbackImp callback) {
		// Uses reference identity. An unregister from a listener that has since been replaced does
		// nothing, so it cannot detach the newer one. The field keeps the old callback after
		// setSink(null), so repeating the call clears the sink again.
		if (mDongAccount != null && mDongAccountCallback == callback) {
			mDongAccount.setSink(null);
		}
	}

	// SDKAccountLan -------------------------------------------------------------------------

	/**
	 * 初始化dongAccountLan
	 * 
	 * @param callback
	 */
	public static void initDongAccountLan(
			DongCallback.DongAccountCallback callback) {
		mDongAccountLanCallback = callback;
		// Replaces any earlier LAN account reference with a new one that owns the given callback.
		mDongAccountLan = new DongAccount(callback);

	}

	/**
	 * 是否创建完成DongAccountLan
	 * 
	 * @return
	 */
	public static boolean initCompleteDongAccountLan() {
		return mDongAccountLan != null;
	}

	/**
	 * 注册及刷新DongAccountLanCallback
	 * 
	 * @param callback
	 */
	public static void registerAccountLanCallback(
			AbstractDongCallbackProxy$DongAccountCallbackImp callback) {
		// Like the remote account, this is ignored until initDongAccountLan has run.
		if (mDongAccountLan != null) {
			mDongAccountLanCallback = callback;
			mDongAccountLan.setSink(mDongAccountLanCallback);
		}

	}

	/**
	 * 反注册DongAccountLanCallback
	 * 
	 * @param callback
	 */
	public static void unRegisterAccountLanCallback(
			AbstractDongCallbackProxy$DongAccountCallbackImp callback) {
		// Same identity rule as unRegisterAccountCallback, applied to the LAN account.
		if (mDongAccountLan != null && mDongAccountLanCallback == callback) {
			mDongAccountLan.setSink(null);
		}
	}

	// SDKDevice --------------------------------------------------------------------------

	/**
	 * 初始化DongDevice
	 * 
	 * @param callback
	 */
	public static void initDongDevice(DongCallback.DongDeviceCallback callback) {
		// Needs at least one account. Without one it throws an unchecked RuntimeException instead
		// of returning an error code, so it must come after initDongAccount or initDongAccountLan.
		if (mDongAccountLan == null && mDongAccount == null) {
			throw new RuntimeException("please initDongAccount...");
		}
		mDongDeviceCallback = callback;
		// The LAN account takes precedence. For example, after both initDongAccount and
		// initDongAccountLan, the device is built on mDongAccountLan; only when the LAN field is
		// null is mDongAccount used.
		if (mDongAccountLan != null) {
			mDongDevice = new DongDevice(mDongAccountLan, mDongDeviceCallback);
		} else {
			mDongDevice = new DongDevice(mDongAccount, mDongDeviceCallback);
		}
	}

	/**
	 * 是否创建完成SDKDevice
	 * 
	 * @return
	 */
	public static boolean initCompleteDongDevice() {
		return mDongDevice != null;
	}

	/**
	 * 注册DongDeviceCallback
	 * 
	 * @param callback
	 */
	public static void registerDongDeviceCallback(
			AbstractDongCallbackProxy$DongDeviceCallbackImp callback) {
		// Ignored until initDongDevice has created the device.
		if (mDongDevice != null) {
			mDongDeviceCallback = callback;
			mDongDevice.setSink(mDongDeviceCallback);
		}

	}

	/**
	 * 反注册DongDeviceCallback
	 * 
	 * @param callback
	 */
	public static void unRegisterDongDeviceCallback(
			AbstractDongCallbackProxy$DongDeviceCallbackImp callback) {
		// Detaches the sink only if this exact callback is the one last registered or passed to
		// initDongDevice.
		if (mDongDevice != null && mDongDeviceCallback == callback) {
			mDongDevice.setSink(null);
		}
	}

	// SDKDeviceSetting --------------------------------------------------------------------

	/**
	 * 初始化DongDeviceSetting
	 * 
	 * @param callback
	 */
	public static void initDongDeviceSetting(
			DongCallback.DongDeviceSettingCallback callback) {
		// Must follow initDongDevice. Because requestStopDevice nulls both the device and the
		// setting, playback afterwards needs initDongDevice and then initDongDeviceSetting again,
		// in that order.
		if (mDongDevice != null) {
			mDongDeviceSettingCallback = callback;
			mDongDeviceSetting = new DongDeviceSetting(mDongDevice, callback);
		} else {
			throw new RuntimeException("please initDongDevice...");
		}
	}

	/**
	 * 是否创建完成SDKDeviceSetting
	 * 
	 * @return
	 */
	public static boolean initCompleteDongDeviceSetting() {
		return mDongDeviceSetting != null;
	}

	/**
	 * 注册DongDeviceSettingCallback
	 * 
	 * @param callback
	 */
	public static void registerDongDeviceSettingCallback(
			AbstractDongCallbackProxy$DongDeviceSettingCallbackImp callback) {
		// Ignored until initDongDeviceSetting has created the setting object.
		if (mDongDeviceSetting != null) {
			mDongDeviceSettingCallback = callback;
			mDongDeviceSetting.setSink(mDongDeviceSettingCallback);
		}

	}

	/**
	 * 反注册DongDeviceSettingCallback
	 * 
	 * @param callback
	 */
	public static void unRegisterDongDeviceSettingCallback(
			AbstractDongCallbackProxy$DongDeviceSettingCallbackImp callback) {
		if (mDongDeviceSetting != null
				&& mDongDeviceSettingCallback == callback) {
			mDongDeviceSetting.setSink(null);
		}
	}

	// SDKRegister -------------------------------------------------------------------------

	/**
	 * 初始化 SDKRegister
	 * 
	 * @param callback
	 */
	public static void initDongRegister(DongCallback.DongRegisterCallback callback) {
		mDongRegisterCallback = callback;
		// Can be created before any account or login, since it takes only the callback.
		mDongRegister = new DongRegister(callback);
	}

	/**
	 * 是否创建完成SDKRegister
	 * 
	 * @return
	 */
	public static boolean initCompleteDongRegister() {
		return mDongRegister != null;
	}

	/**
	 * 注册SDKRegisterCallback
	 * 
	 * @param callback
	 */
	public static void registerDongRegisterCallback(
			AbstractDongCallbackProxy$DongRegisterCallbackImp callback) {
		if (mDongRegister != null) {
			mDongRegisterCallback = callback;
			mDongRegister.setSink(mDongRegisterCallback);
		}

	}

	/**
	 * 反注册SDKRegisterCallback
	 * 
	 * @param callback
	 */
	public static void unRegisterDongRegisterCallback(
			AbstractDongCallbackProxy$DongRegisterCallbackImp callback) {
		// Same identity rule as the other unregister methods.
		if (mDongRegister != null && mDongRegisterCallback == callback) {
			mDongRegister.setSink(null);
		}
	}

	/**
	 * 设备开始播放
	 * 
	 * @param context
	 * @param mSurfaceView
	 * @param mDeviceInfo
	 * @return
	 */
	@SuppressWarnings("unused")
	public static int requestStartPlayDevice(Context context,
			SurfaceView mSurfaceView, DeviceInfo mDeviceInfo) {
		// Returns 0 as soon as the configuration call has been made; this wrapper does not report
		// an outcome from the device. This overload always passes isDefinition as true.
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}
		mDongDevice.initDeviceConfig(context, mSurfaceView, mDeviceInfo, true);
		return 0;
	}
	@SuppressWarnings("unused")
	public static int requestStartPlayDevice(Context context,
			SurfaceView mSurfaceView, DeviceInfo mDeviceInfo,boolean isDefinition) {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}
		mDongDevice.initDeviceConfig(context, mSurfaceView, mDeviceInfo, isDefinition);
		return 0;
	}

	// OutDoorOperation ------------------------------

	/**
	 * 获取从平台拿到的设备列表
	 * 
	 * @return
	 */
	public static int requestGetDeviceListFromPlatform() {
		// Returns the account's own result code; DONG_INSTANCE_ERROR (-1000) only when no remote
		// account exists.
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.getDeviceListFromPlatform();
	}

	/**
	 * 获取从缓存拿到的设备列表
	 * 
	 * @return
	 */
	public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
		if (mDongAccount == null) {
			// With no account, it returns a fresh empty list instead of null, so callers can
			// iterate without a null check.
			return new ArrayList<>();
		}
		return mDongAccount.getDeviceListFromCache();
	}

	/**
	 * 登入接口
	 * 
	 * @param empNo
	 * @param apiKey
	 */
	public static int login(String empNo, String apiKey) {
		// Logging in to the remote account first drops the LAN account reference. Later Lan*
		// requests then return DONG_INSTANCE_ERROR until initDongAccountLan runs again, and a new
		// initDongDevice will pick mDongAccount.
		if (mDongAccountLan != null) {
			clearDongAccountLan();
			LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
		}
		LogUtils.i("DongSDKProxy.clazz--->>>login ....");
		// Precondition: initDongAccount must have run, since mDongAccount is dereferenced without
		// a null check. A fixed string is passed as the third argument.
		return mDongAccount.login(empNo, apiKey, "cid");
	}
	public static int indoorLogin(String empNo, String apiKey, int code) {
		if (mDongAccountLan != null) {
			clearDongAccountLan();
			LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
		}
		LogUtils.i("DongSDKProxy.clazz--->>>login ....");
		// Same sequence as login, with code forwarded as the last argument of the account's indoor
		// login.
		return mDongAccount.indoorLogin(empNo, apiKey, "cid",code);
	}

	/**
	 * 开锁接口
	 * 
	 * @param mac
	 */
	public static int requestUnlock(int mac) {
		// Returns 0 once unlock has been forwarded; the result of the unlock itself is not
		// reported here.
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		mDongAccount.unlock(mac);
		return 0;
	}

	/**
	 * pt探测包
	 * 
	 * @param ip
	 * @param data
	 */
	public static int requestSdkTunnel(int ip, byte[] data) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		// Returns the account's result code; data is handed over as given.
		return mDongAccount.sdkTunnel(ip, data);
	}

	/**
	 * 获取下行 地址
	 * 
	 * @param ip
	 */
	public static int requestGetDownloadUrls(int ip) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.getDownloadUrls(ip);
	}

	/**
	 * 获取下行带参 地址
	 * 
	 * @param ip
	 * @param ap
	 * @param act
	 */
	public static int requestGetDownloadUrlsWithParams(int ip, int ap, int act) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.getDownloadUrlsWithParams(ip, ap, act);
	}

	/**
	 * 设置 push信息
	 * 
	 * @param pushtype
	 */
	public static int requestSetPushInfo(int pushtype) {
		// The log line runs before the null check, so it shows null when the account is missing.
		LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:" + mDongAccount);
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		mDongAccount.setPushInfo(pushtype);
		return 0;
	}

	/**
	 * 添加设备
	 * 
	 * @param sn
	 * @param pwd
	 */
	public static int requestAddDevice(String sn, String pwd) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.addDevice(sn, pwd);
	}

	/**
	 * 设置设备名称
	 * 
	 * @param id
	 * @param name
	 */
	public static int requestSetDeviceName(int id, String name) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.setDeviceName(id, name);
	}

	/**
	 * 获取设备授权账号
	 * 
	 * @param id
	 */
	public static int requestGetDeviceAuthorizeAccounts(int id) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.getDeviceAuthorizeAccounts(id);
	}

	/**
	 * 设备授权
	 * 
	 * @param owner
	 * @param id
	 */
	public static int requestAuthorize(String owner, int id) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.authorize(owner, id);
	}

	/***
	 * 授权自己
	 * 
	 * @param owner
	 * @param id
	 * @param mobile
	 */
	public static int requestAuthorizeMyself(String owner, int id, String mobile) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.authorizeMyself(owner, id, mobile);
	}

	/**
	 * 删除设备
	 * 
	 * @param id
	 * @param access
	 */
	public static int requestDeleteDevice(int id, int access) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.deleteDevice(id, access);
	}

	/**
	 * 登出
	 */
	public static void loginOut() {
		// Destroys and nulls the accounts, then the device, setting and register. Afterwards every
		// initComplete* method returns false, and initDongDevice throws until an account is
		// created again. The register object is torn down too, although it never depended on
		// login.
		if (mDongAccount != null) {
			mDongAccount.destroy();
			mDongAccount = null;
		}
		if (mDongAccountLan != null) {
			mDongAccountLan.destroy();
			mDongAccountLan = null;
		}
		if (mDongDevice != null) {
			mDongDevice.destroy();
			mDongDevice = null;
		}
		if (mDongDeviceSetting != null) {
			mDongDeviceSetting.destroy();
			mDongDeviceSetting = null;
		}
		if (mDongRegister != null) {
			mDongRegister.destroy();
			mDongRegister = null;
		}
		LogUtils.i("DongSDKProxy.clazz--->>>loginOut ....");
	}

	/**
	 * 绑定门铃.dbd
	 * 
	 * @param id
	 * @param owner
	 */
	public static int requestIndoorBindDevice(int id, String owner) {
		if (mDongAccount == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccount.indoorBindDevice(id, owner);
	}

	// LanOperation ---------------------------------------------------

	/**
	 * 获取从平台拿到的设备列表
	 * 
	 * @return
	 */
	public static int requestLanDeviceListFromPlatform() {
		// The LAN methods below use only mDongAccountLan and never fall back to the remote
		// account.
		if (mDongAccountLan == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccountLan.getDeviceListFromPlatform();
	}

	/**
	 * 获取从缓存拿到的设备列表
	 * 
	 * @return
	 */
	public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache() {
		if (mDongAccountLan == null) {
			// Like the remote variant, this returns a new empty list, never null, when the LAN
			// account is missing.
			return new ArrayList<>();
		}
		return mDongAccountLan.getDeviceListFromCache();
	}

	/**
	 * 初始化意见登录，传入IP和端口
	 * 
	 * @param type
	 * @param ip
	 * @param port
	 */
	public static int requestLanExploreLogin(int type, String ip, String port) {
		// Precondition: initDongAccountLan must have run, because there is no null check here.
		return mDongAccountLan.lanExploreLogin(type, ip, port);
	}

	/**
	 * 登出
	 */
	public static void requestLanLoginOut() {
		// Destroys before nulling. Calling it again, or with no LAN account, does nothing.
		if (mDongAccountLan != null) {
			mDongAccountLan.destroy();
			mDongAccountLan = null;
		}

	}

	/**
	 * 开始 /// 开始探测WiFi下dong服务
	 */
	public static int requestLanStartScan() {
		if (mDongAccountLan == null) {
			return DONG_INSTANCE_ERROR;
		}
		// Returns the LAN account's result code, or DONG_INSTANCE_ERROR when there is no LAN
		// account.
		return mDongAccountLan.lanStartScan();
	}

	/**
	 * 停止 /// 停止探测WiFi下dong服务
	 */
	public static int requestLanStopScan() {
		if (mDongAccountLan == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccountLan.lanStopScan();
	}

	/**
	 * 刷新探测WiFi下dong列表
	 */
	public static int requestLanFlush() {
		if (mDongAccountLan == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccountLan.lanFlush();
	}

	/**
	 * 局域网需要登出操作。
	 */
	public static void clearDongAccountLan() {
		// Only drops the reference; unlike requestLanLoginOut, it does not call destroy, and the
		// LAN callback field is left as it was.
		mDongAccountLan = null;
	}

	/**
	 * 添加设备
	 * 
	 * @param ip
	 * @param port
	 */
	public static int requestLanAddDevice(String ip, String port) {
		if (mDongAccountLan == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongAccountLan.addDevice(ip, port);
	}

	// DeviceSetting---------------------------

	/**
	 * 实时播放
	 * 
	 * @param mode
	 */
	@Deprecated
	public static int requestRealtimePlay(int mode) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// The deprecated form always uses channel 0: requestRealtimePlay(m) behaves like
		// requestRealtimePlayWithChannelId(m, 0).
		return mDongDeviceSetting.realtimePlayWithChannelId(mode, 0);
	}
	/**
	 * The SDK call takes playType first and channelId second, in the same order as this method's
	 * parameters.
	 */
	public static int requestRealtimePlayWithChannelId(int playType,int channelId) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.realtimePlayWithChannelId(playType,channelId);
	}

	/**
	 * 设备重启
	 * 
	 * @param mode
	 */
	public static int requestSystemCommand(short mode, int value) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// The short mode value is forwarded unchanged together with value.
		return mDongDeviceSetting.systemCommand(mode, value);
	}

	/**
	 * 设置密码
	 * 
	 * @param opassword
	 * @param npassword
	 */
	public static int requestSetPassword(String opassword, String npassword) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.setPassword(opassword, npassword);
	}

	/**
	 * 设置设备名称
	 * 
	 * @param name
	 */
	public static int requestSetDeviceName(String name) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.setDeviceName(name);
	}

	/**
	 * mp4抓拍
	 */
	public static int requestDOControl() {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.doControl();
	}

	/***
	 * 设置亮度
	 * 
	 * @param mode
	 */
	public static int requestSetBCHS(int mode) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.setBCHS(mode);

	}

	/**
	 * 获取亮度
	 * 
	 */
	public static int requestGetBCHS() {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.getBCHS();

	}

	/**
	 * 设置流畅、清晰度
	 * 
	 * @param mode
	 */
	public static int requestSetQuality(int mode) {
		if (mDongDeviceSetting == null) {
			// This method and several other setting methods return -100 rather than
			// DONG_INSTANCE_ERROR (-1000) when the setting object is missing, so callers must
			// treat both values as not initialised.
			return -100;
		}
		return mDongDeviceSetting.setQuality(mode);
	}

	/***
	 * 获取流畅、清晰度
	 */
	public static int requestGetQuality() {
		if (mDongDeviceSetting == null) {
			return -100;
		}
		return mDongDeviceSetting.getQuality();

	}
	/**
	 * 设置音频质量
	 * 
	 * @param mode
	 */
	public static int requestSetAudioQuality(short mode) {
		if (mDongDeviceSetting == null) {
			return -100;
		}
		return mDongDeviceSetting.setAudioQuality(mode);
	}

	/***
	 * 获取音频质量
	 */
	public static int requestGetAudioQuality() {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.getAudioQuality();

	}

	/**
	 * 获取天信息
	 */
	public static int requestGetDayInfo() {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.getDayInfo();
	}

	/**
	 * 获取指定天下的小时信息
	 */
	public static int requestGetHourInfo(int value) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// value is passed straight through as the day selector for the hour query.
		return mDongDeviceSetting.getHourInfo(value);
	}

	/**
	 * 获取指定天下的某个小时内的分钟信息
	 */
	public static int requestGetMinuteInfo(int value1, int value2) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// The arguments keep their order: value1 picks the day, value2 the hour within it.
		return mDongDeviceSetting.getMinuteInfo(value1, value2);
	}

	/**
	 * 指定时间回放
	 */
	public static int requestPlaybackPlay(int time) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// time is forwarded unchanged; its unit is whatever the setting object's playbackPlay
		// expects.
		return mDongDeviceSetting.playbackPlay(time);
	}

	/**
	 * 设备注册码写入
	 * 
	 * @param monkeyInfo
	 */
	public static int requestSetRegisterInfo(String monkeyInfo) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.setRegisterInfo(monkeyInfo);
	}

	/**
	 * 以Monkey的格式获取注册信息
	 */
	public static int requestGetRegisterInfo() {
		if (mDongDeviceSetting == null) {
			return -100;
		}
		return mDongDeviceSetting.getRegisterInfo();
	}

	/**
	 * 暂停
	 */
	public static int requestPause() {
		if (mDongDeviceSetting == null) {
			return -100;
		}
		return mDongDeviceSetting.pause();
	}

	/**
	 * mp4文件拖动回放
	 */
	public static int requestSeek(int start) {
		if (mDongDeviceSetting == null) {
			return -100;
		}
		// start is passed through unchanged as the seek position.
		return mDongDeviceSetting.seek(start);
	}

	/**
	 * 继续播放
	 */
	public static int requestResume() {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.resume();
	}

	/**
	 * 停止
	 */
	public static int requestStop(int type) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// type is forwarded as given; requestStopDevice calls this with a fixed value before
		// releasing the device.
		return mDongDeviceSetting.stop(type);
	}

	/**
	 * 模拟遥控带动镜头
	 */
	public int requestPlayMotion(int speed) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.playMotion(speed);
	}

	/**
	 * 遥控镜头速度
	 * 
	 * @return
	 */
	public int playSpeed(byte speed) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.playSpeed(speed);
	}

	/**
	 * 获取WIFI列表
	 */
	public static int requestGetWifiList() {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// The list itself is not returned here; only the setting object's result code comes back.
		return mDongDeviceSetting.getWifiList();
	}

	/**
	 * 设置平台中的WIFI信息
	 */
	public static int requestSetPlatformWifi(String ssid, String psk, String bssid, String encryption) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		// All four Wi-Fi fields are forwarded in the same order as the parameters.
		return mDongDeviceSetting.setPlatformWifi(ssid, psk, bssid, encryption);
	}

	/**
	 * 忘记平台中的WIFI信息
	 */
	public static int requestForgetPlatformWifi(String ssid, String bssid, String encryption) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.forgetPlatformWifi(ssid, bssid, encryption);
	}

	/**
	 * 设置设备的AP热点信息
	 */
	public static int requestSetDeviceAP(String ssid, String psk) {
		if (mDongDeviceSetting == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongDeviceSetting.setDeviceAP(ssid, psk);
	}

	/**
	 * 停止硬件playDevice
	 */
	public static void requestStopDevice() {
		// Does nothing unless both the device and the setting object exist.
		if (mDongDevice == null ||mDongDeviceSetting == null) {
			return;
		}
		// Order matters: the stop goes through the setting object while it is still set, then the
		// device stops, releases echo cancellation and is destroyed, and only then is the setting
		// destroyed.
		requestStop(7);
		mDongDevice.stopDevice();
		mDongDevice.releaseTheEchoCancellation();
		mDongDevice.destroy();
		mDongDeviceSetting.destroy();
		// Both references are cleared, but the accounts and register survive, so only
		// initDongDevice and initDongDeviceSetting are needed before playing again.
		mDongDevice = null;
		mDongDeviceSetting = null;
	}

	/**
	 * 拍照
	 */
	public static String requestTakePicture(String filePath,
			DeviceInfo mDeviceInfo) {
		String picturePath = null;
		try {
			// Uses getBitmap(false). Any exception, including one from a null mDongDevice or
			// mDeviceInfo, is caught and printed, and the method then returns null.
			picturePath = SDOperation.captureAccess(filePath, mDeviceInfo.deviceSerialNO, mDongDevice.getBitmap(false));
			LogUtils.i("DongSDKProxy.clazz--->>> requestTakePicture access:" + picturePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picturePath;
	}


	/**
	 * 拍一张照片
	 */
	public static String requestTakeOnePicture(String filePath,
			DeviceInfo mDeviceInfo) {
		String picturePath = null;
		try {
			// Same as requestTakePicture but with getBitmap(true) and no log line; on failure,
			// null is returned.
			picturePath = SDOperation.captureOnePicture(filePath, mDeviceInfo.deviceSerialNO, mDongDevice.getBitmap(true));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picturePath;
	}
	/**
	 * 打开录像
	 * 
	 * @return
	 */
	public static int requestOpenRecord() {

		// The recording and audio wrappers below all return 0 once the device call is made and
		// DONG_INSTANCE_ERROR only when the device is missing.
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		mDongDevice.openRecord();

		return 0;
	}

	/**
	 * 关闭录像
	 * 
	 * @return
	 */
	public static int requestCloseRecord() {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		mDongDevice.closeRecord();

		return 0;
	}

	/**
	 * 打开手机喇叭
	 * 
	 * @return
	 */
	public static int requestOpenPhoneSound() {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		mDongDevice.openPhoneSound();

		return 0;
	}

	/**
	 * 关闭手机喇叭
	 * 
	 * @return
	 */
	public static int requestClosePhoneSound() {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		mDongDevice.closePhoneSound();

		return 0;
	}

	/**
	 * 释放音频通道
	 * 
	 * @return
	 */
	public static int requestReleaseAudio() {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		// Only the audio channel is released; the device object and its reference stay in place.
		mDongDevice.releaseAudio();

		return 0;
	}

	/**
	 * 打开手机Mic
	 * 
	 * @return
	 */
	public static int requestOpenPhoneMic() {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		mDongDevice.openPhoneMic();

		return 0;
	}

	/**
	 * 关闭手机Mic
	 * 
	 * @return
	 */
	public static int requestClosePhoneMic() {
		if (mDongDevice == null) {
			return DONG_INSTANCE_ERROR;
		}

		mDongDevice.closePhoneMic();

		return 0;
	}

	/**
	 * 查询用户名是否存在
	 * 
	 * @param user
	 */
	public static int requestQueryUser(String user) {
		// The register methods below need only initDongRegister and work with or without a
		// logged-in account.
		if (mDongRegister == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongRegister.queryUser(user);
	}

	/**
	 * 核实验证码
	 * 
	 * @param user
	 * @param code
	 */
	public static int requestSmsAuth(String user, String code) {
		if (mDongRegister == null) {
			return DONG_INSTANCE_ERROR;
		}
		return mDongRegister.smsAuth(user, code);
	}

	/**
	 * 设置注册密码
	 * 
	 * @param secret1
	 * @param secret2
	 */
	public static int requestSetSecret(String secret1, String secret2) {
		if (mDongRegister == null) {
			return DONG_INSTANCE_ERROR;
		}
		// Both secrets are forwarded in order; no comparison between them is done here.
		return mDongRegister.setSecret(secret1, secret2);
	}

	/**
	 * Sentinel returned when the needed object is null; it differs from the 0 these wrappers
	 * return after forwarding a call.
	 */
	private static final int DONG_INSTANCE_ERROR = -1000;

	/**
	 * The three play types are 1, 2 and 4, each a single distinct bit.
	 */
	public static final int PLAY_TYPE_AUDIO = 1;
	public static final int PLAY_TYPE_VIDEO = 2;
	public static final int PLAY_TYPE_AUDIO_USER = 4;

}
