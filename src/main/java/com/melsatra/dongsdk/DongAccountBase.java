/*
 * Bridges a native-backed IMobUser session to an app-supplied DongAccountCallback. Outgoing
 * requests such as login, device add, delete, rename and share, tunnel data, download URLs, push
 * settings and LAN exploration go straight to the IMobUser and return its int result. The IMobUser
 * reports results through the IMobUserSink methods here. Most of these pack their arguments into a
 * Message with its own what code and post it to a static main-looper handler, which unpacks it and
 * calls the matching DongAccountCallback method. The sink and the device lists are static, so all
 * instances share them.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.dongsdk.DongCallback.DongAccountCallback;
import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.MobClientSink$IMobUserSink;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

class DongAccountBase implements MobClientSink$IMobUserSink{
	
	/**
	 * Each forwarding sink method posts exactly one of these codes, and the handler's switch
	 * dispatches on it, so every code must stay distinct.
	 */
	private static final int CONNECT_WHAT = 0;
	private static final int AUTHENTICATE_WHAT = 1;
	private static final int NEW_LIST_INFO_WHAT = 2;
	private static final int ALARM_WHAT = 3;
	private static final int STOP_ALARM_WHAT = 4;
	private static final int ADD_DEVICE_WHAT = 5;
	private static final int DEL_DEVICE_WHAT = 6;
	private static final int SET_DEVICE_NAME_WHAT = 7;
	private static final int GET_DEVICE_USER_INFO_WHAT = 8;
	private static final int ADD_DEVICE_USER_WHAT = 9;
	private static final int ADD_DEVICE_USER2_WHAT = 10;
	private static final int LOGIN_OTHER_PLACE_WHAT = 11;
	private static final int SDK_TUNNEL_WHAT = 12;
	private static final int GET_DOWNLOAD_URLS_WHAT = 13;
	private static final int USER_ERROR_WHAT = 14;
	private static final int TUNNEL_UNLOCK_WHAT = 15;
	private static final int INDOOR_BINDER_DEVICE_WHAT = 16;
	
	IMobUser mIMobUser;	
	/**
	 * Static and shared by every instance, so the latest constructor or setSink call decides who
	 * receives callbacks; while null, sink methods return -1 and queued messages are dropped.
	 */
	static DongAccountCallback mSink;

	/**
	 * One list object is handed to every onCall; each alarm dispatch clears and refills it, so a
	 * receiver that keeps the reference sees it replaced by the next alarm.
	 */
	static ArrayList<DeviceInfo> mAlarmDeviceList = new ArrayList<DeviceInfo>();
	static ArrayList<DeviceInfo> mStopAlarmDeviceList = new ArrayList<DeviceInfo>();
	/**
	 * Returned as-is by getDeviceListFromCache, so each call overwrites the list a previous caller
	 * got.
	 */
	private static ArrayList<DeviceInfo> mCacheDeviceList = new ArrayList<DeviceInfo>();
	
	/**
	 * Registers this object as the new IMobUser's sink, so native events arrive at the on* methods
	 * below.
	 */
	DongAccountBase(DongAccountCallback sink){
		mSink = sink;
		mIMobUser = new IMobUser(this);	
	}
	
	/**
	 * Replaces the static sink for all instances and re-registers this object with the existing
	 * IMobUser.
	 */
	void setSink(DongAccountCallback sink){
		mSink = sink;
		mIMobUser.setSink(this);
	}
	
	/**
	 * On collection, runs super.finalize first and only prints any Throwable it raises, so destroy
	 * still releases the IMobUser.
	 */
	@Override
	protected void finalize(){
		
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		destroy();
	}
	
	public void destroy() {
		mIMobUser.destroy();
	}
	
	/**	   
	 * 通过平台获取设备列表  
	 *              
	 * @return      0. 
	 */
	int getDeviceListFromPlatform(){
		// Returns 0 whatever the IMobUser reports; the list itself is read through
		// getDeviceListFromCache.
		mIMobUser.getDeviceListFromPlatform();		
		getListCache();		
		return 0;
	}

	/**	   
	 * 从缓存中获取设备列表  
	 *              
	 * @return      设备列表. 
	 */
	ArrayList<DeviceInfo> getDeviceListFromCache(){
		// Rebuilds the shared list from the IMobUser cache, wrapping each InfoDevice in a new
		// DeviceInfo; an empty cache yields an empty list.
		mCacheDeviceList.clear();
		for (InfoDevice infoDevice :  getListCache().getDeviceListFromCache(0, 0, false)){
			mCacheDeviceList.add(new DeviceInfo(infoDevice));
		}		
		return mCacheDeviceList;
	}
	
	private IMobListCache getListCache(){
		return mIMobUser.getListCache();
	}
		
	/**	   
	 * 登录     
	 * @param account 账号
	 * @param accountType 账号类型
	 * @param mod 不透明
	 * @param version 不透明
	 * @param areaCode 国际区号
	 * @param token push token
	 * @return      登录调用结果.
	 */
	public int login(
			String account,
			int accountType, 
			String mod,
			String version,
			int areaCode,
			String token ) {
		// The push token is wrapped in a new PushInfo whose mInfoPush goes to the IMobUser; the
		// returned value is the login request result, and authentication is reported through
		// onAuthenticate.
		return mIMobUser
				.login(account, accountType, mod, version, areaCode,(new PushInfo(0,token)).mInfoPush);
	}
	
	/**	   
	 * 透明透传   
	 * @param channel 通道号
	 * @param buf 透传的内容 
	 *              
	 * @return  调用结果.
	 */	
	int sdkTunnel(
			int channel, 
			byte[] buf ){
		return mIMobUser.sdkTunnel(channel, buf);
	}
	
	/**	   
	 * 下载资源   
	 * @param module 模块
	 *              
	 * @return  平台请求结果.
	 */	
	int getDownloadUrls(int module){
		// Plain form of the request; getDownloadUrlsWithParams sends the app version and layer
		// mode as well, and both answer through onGetDownloadUrls.
		return mIMobUser.getDownloadUrls(module);
	}
	
	/**	   
	 * 下载资源   
	 * @param module 模块
	 * @param appVersionCode 应用版本号
	 * @param layerMode 层结构模式
	 *              
	 * @return  平台请求结果.
	 */	
	int getDownloadUrlsWithParams(int module, int appVersionCode, int layerMode){
		return mIMobUser.getDownloadUrlsWithParams(module, appVersionCode, layerMode);
	}
	
	/**	   
	 * 设置推送属性   
	 * @param appId app id
	 * @param infoPush 推送信息
	 *              
	 * @return  平台请求结果.
	 */	
	int setPushInfo(int appId, InfoPush infoPush) {
		return mIMobUser.setPushInfo(appId,infoPush);
	}
	
	/**	   
	 * 添加设备   
	 * @param dwDeviceID 设备号
	 * @param bindCode 绑定码
	 * @param deviceNickname 设备呢称
	 *              
	 * @return  平台请求结果.
	 */	
	int addDevice(
			String dwDeviceID, 
			String bindCode, 
			String deviceNickname ){
		return mIMobUser.addDevice(dwDeviceID, bindCode, deviceNickname);
	}

	/**	   
	 * 设置设备呢称   
	 * @param dwDeviceID 设备号
	 * @param device_nickname 设备呢称
	 *              
	 * @return  平台请求结果.
	 */	
	int setDeviceName(
			int dwDeviceID, 
			String device_nickname ){
		return mIMobUser.setDeviceName(dwDeviceID, device_nickname);
	}
	
	/**	   
	 * 获取设备用户信息   
	 * @param dwDeviceID 设备号
	 *              
	 * @return  平台请求结果.
	 */	
	int getDeviceUserInfo( int dwDeviceID  ){
		return mIMobUser.getDeviceUserInfo(dwDeviceID);
	}
	
	/**	   
	 * 共享设备   
	 * @param dwDeviceID 设备号
	 * @param toClientID 目标用户号
	 *              
	 * @return  平台请求结果.
	 */	
	int addDeviceUser( String dwDeviceID, 
			int toClientID  ){
		return mIMobUser.addDeviceUser( dwDeviceID, toClientID);
	}
	
	/**	   
	 * 共享设备
	 * @param dwDeviceID 设备号 
	 * @param toClientID 目标用户号
	 * @param toAccount 目标账号
	 *              
	 * @return  平台请求结果.
	 */	
	int addDeviceUser2( String dwDeviceID, 
			int toClientID, String toAccount ){
		return mIMobUser.addDeviceUser2(dwDeviceID, toClientID, toAccount);
	}
	
	/**	   
	 * 删除设备 
	 *              
	 * @return  平台请求结果.
	 */	
	int delDevice( int dwDeviceID , int isManage){
		return mIMobUser.delDevice(dwDeviceID, isManage);
	}
		
	/**
	 * The LAN explore methods forward to the IMobUser and return its result unchanged.
	 */
	int lanExploreLogin( int exploreType, String userName, String secret){
		return mIMobUser.lanExploreLogin(exploreType, userName, secret);
	}

	int lanExploreStart(  ){
		return mIMobUser.lanExploreStart();
	}
	
	int lanExploreStop(  ){
		return mIMobUser.lanExploreStop();
	}
	
	int lanExploreFlush(  ){
		return mIMobUser.lanExploreFlush();
	}
	
	/**	   
	 * 锁屏配置的绑定设备
	 * @param dwDeviceID 设备号
	 * @param bindCode 绑定码
	 *              
	 * @return  平台请求结果.
	 */
	public int indoorBindDevice(int dwDeviceID, String bindCode){
		return mIMobUser.indoorBindDevice(dwDeviceID, bindCode);
	}
		
	/**
	 * 在线状态
	 */
	@Override
	public int onConnect(IMobUser pClient) {
		// Pattern for the sink methods below: with no sink, return -1 and post nothing; otherwise
		// post and return 0, which means queued, not yet delivered.
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, CONNECT_WHAT);
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 用做连接成功,认证成功事件的通知
	 */
	@Override
	public int onAuthenticate(IMobUser pClient, InfoUser pInfo) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
		// The InfoUser travels by reference in obj and is cast back in the handler.
		msg.obj = pInfo;
		mHandler.sendMessage(msg);
		return 0;
	}
	
	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 报警事件
	 */
	@Override
	public int onAlarm(IMobUser pClient, ArrayList<InfoDevice> pDevices) {
		// Logged before the null check, so an alarm arriving with no sink still leaves a log line.
		LogUtils.i("DongAccountBase.clazz--->>>onAlarm mSink:"+mSink);
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, ALARM_WHAT);
		// The raw InfoDevice list is posted; conversion to DeviceInfo happens on the main thread
		// in the handler.
		msg.obj = pDevices;
		mHandler.sendMessage(msg);	
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 停止报警事件
	 */
	@Override
	public int onStopAlarm(IMobUser pClient, ArrayList<InfoDevice> pDevices) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, STOP_ALARM_WHAT);
		msg.obj = pDevices;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink callback method
	 * </p>
	 * 设备列表
	 */
	@Override
	public int onDeviceList(IMobUser pClient, ArrayList<InfoDevice> pDevices) {
		// With a sink set, device lists are acknowledged with 0 but not posted; onGroupList,
		// onDeviceStatusList and onSetPushInfo behave the same way.
		if(mSink == null) return -1;
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 群组列表
	 */
	@Override
	public int onGroupList(IMobUser pClient, ArrayList<InfoGroup> pGroups) {
		if(mSink == null) return -1;
		return 0;
	}
	
	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 信息更新列表
	 */
	@Override
	public int onNewListInfo(IMobUser pClient) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, NEW_LIST_INFO_WHAT);
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 查询所有分享设备状态
	 * 
	 * @param pStatus 推送的状态
	 * */
	@Override
	public int onDeviceStatusList(IMobUser pClient,
			ArrayList<InfoDeviceStatus> pStatus) {
		if(mSink == null) return -1;
		return 0;
	}
	
	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 添加设备
	 * */
	@Override
	public int onAddDevice(IMobUser pClient,int ret, String sn) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, ADD_DEVICE_WHAT);
		// arg1 carries the result and obj the serial string, matching onAddDevice(ret, sn) in the
		// handler.
		msg.arg1 = ret;
		msg.obj = sn;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 删除设备
	 * */
	@Override
	public int onDelDevice(IMobUser pClient, int ret) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, DEL_DEVICE_WHAT);
		msg.arg1 = ret;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 设备设置呢称
	 * */
	@Override
	public int onSetDeviceName(IMobUser pClient, int ret) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, SET_DEVICE_NAME_WHAT);
		msg.arg1 = ret;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 获取设备用户信息
	 * */
	@Override
	public int onGetDeviceUserInfo(IMobUser pClient,
			ArrayList<InfoUser> pInfoUsers) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, GET_DEVICE_USER_INFO_WHAT);
		msg.obj = pInfoUsers;
		mHandler.sendMessage(msg);	
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 共享设备
	 * */
	@Override
	public int onAddDeviceUser(IMobUser pClient,int ret, int clientID) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, ADD_DEVICE_USER_WHAT);
		msg.arg1 = ret;
		// The client ID rides in arg2 next to the result in arg1.
		msg.arg2 = clientID;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 共享设备2
	 * */
	@Override
	public int onAddDeviceUser2(IMobUser pClient,int ret) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, ADD_DEVICE_USER2_WHAT);
		msg.arg1 = ret;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 登录其它地方
	 * */
	@Override
	public int onLoginOtherPlace(IMobUser pClient,int pType, String pInfo) {
		if(mSink == null) return -1;
		// Only pInfo is posted; pType is not carried to the callback.
		Message msg = Message.obtain(mHandler, LOGIN_OTHER_PLACE_WHAT);
		msg.obj = pInfo;
		mHandler.sendMessage(msg);
		return 0;
	}	

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 系统透传通道数据回调
	 * */
	@Override
	public int onSdkTunnel(IMobUser pClient,int infoAlarm , byte[] buf) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, SDK_TUNNEL_WHAT);
		// The tunnel value rides in arg1 and the byte buffer by reference in obj.
		msg.arg1 = infoAlarm;
		msg.obj = buf;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 设置推送属性
	 * */
	@Override
	public int onSetPushInfo(IMobUser pClient) {
		if(mSink == null) return -1;
		return 0;
	}
	
	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 资源地址
	 * */
	@Override
	public int onGetDownloadUrls(IMobUser pClient,int module , ArrayList<InfoDownloadUrl> urls ) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, GET_DOWNLOAD_URLS_WHAT);
		// The module number in arg1 reaches the callback as its type argument.
		msg.arg1 = module;
		msg.obj = urls;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onUserError(IMobUser pClient, int nErrCode) {
		
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, USER_ERROR_WHAT);
		msg.arg1 = nErrCode;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onTunnelUnlock(IMobUser pClient, int dwDeviceID) {
		if(mSink == null) return -1;
		Message msg = Message.obtain(mHandler, TUNNEL_UNLOCK_WHAT);
		// The device ID rides in arg1, so the callback gets it as an int unchanged.
		msg.arg1 = dwDeviceID;
		mHandler.sendMessage(msg);
		return 0;
	}
	
	/**
	 * <p>
	 * IMobUserSink 回调方法
	 * </p>
	 * 锁屏绑定结果回调
	 * */
	@Override
	public int onIndoorBindDevice(IMobUser pClient,int nErrCode) {
		if(mSink == null) return-1;
		Message msg = Message.obtain(mHandler, INDOOR_BINDER_DEVICE_WHAT);
		msg.arg1 = nErrCode;
		mHandler.sendMessage(msg);
		return 0;
	}
	
	// 将回调切换到主线程分发给 mSink
	private static  Handler mHandler = new Handler(Looper.getMainLooper()) {
		
		// Rechecks mSink because it is static and may become null or be swapped between posting
		// and dispatch; such messages are dropped.
		public void handleMessage(Message msg) {
			if(mSink == null) return;
			switch (msg.what) {
			case CONNECT_WHAT:
				mSink.onConnect();
				break;
			case AUTHENTICATE_WHAT:
				InfoUser user = (InfoUser) msg.obj;
				mSink.onAuthenticate(user);
				break;
			case NEW_LIST_INFO_WHAT:	
				mSink.onNewListInfo();
				break;
			case ALARM_WHAT:
				// obj for this code is set only by onAlarm, so the unchecked cast matches what was
				// posted.
				ArrayList<InfoDevice> list = (ArrayList<InfoDevice>) msg.obj;
				// Clear then refill: an alarm for two devices followed by one for a single device
				// leaves the same list object holding one DeviceInfo.
				mAlarmDeviceList.clear();
				for (InfoDevice infoDevice : list) {
					mAlarmDeviceList.add(new DeviceInfo(infoDevice));
				}
				LogUtils.e("DongAccountBase.clazz--->>>ALARM_WHAT onCall!!!");
				mSink.onCall(mAlarmDeviceList);
				break;
				
			case STOP_ALARM_WHAT:
				ArrayList<InfoDevice> stopAlarmList = (ArrayList<InfoDevice>) msg.obj;
				// Same reuse as the alarm list, with mStopAlarmDeviceList passed to OnStopAlarm.
				mStopAlarmDeviceList.clear();
				for (InfoDevice infoDevice : stopAlarmList) {
					mStopAlarmDeviceList.add(new DeviceInfo(infoDevice));
				}
				mSink.OnStopAlarm(mStopAlarmDeviceList);
				break;
				
			case ADD_DEVICE_WHAT:
				int ret = msg.arg1;
				String sn = (String) msg.obj;
				mSink.onAddDevice(ret,sn);
				break;
				
			case DEL_DEVICE_WHAT:
				 // ret, declared in the ADD_DEVICE case, stays in scope for the rest of the
				 // switch, so later cases assign it instead of declaring it again.
				 ret = msg.arg1;
				mSink.onDelDevice(ret);
				break;
				
			case SET_DEVICE_NAME_WHAT:
				 ret = msg.arg1;
				mSink.onSetDeviceName(ret);
				break;
				
			case GET_DEVICE_USER_INFO_WHAT:
				ArrayList<InfoUser> users = (ArrayList<InfoUser>) msg.obj;
				mSink.onGetDeviceUserInfo(users);
				break;
			
			case ADD_DEVICE_USER_WHAT:
				ret = msg.arg1;
				int clientId = msg.arg2;
				mSink.onAddDeviceUser(ret,clientId);
				break;
			
			case ADD_DEVICE_USER2_WHAT:
				ret = msg.arg1;
				mSink.onAddDeviceUser2(ret);
				break;
				
			case LOGIN_OTHER_PLACE_WHAT:
				String info = (String) msg.obj;
				mSink.onLoginOtherPlace(info);
				break;
				
			case SDK_TUNNEL_WHAT:
				int alarmInfo = msg.arg1;
				byte[] buf = (byte[]) msg.obj;
				mSink.onSdkTunnel(alarmInfo, buf);
				break;
				
			case GET_DOWNLOAD_URLS_WHAT:
				int module = msg.arg1;
				ArrayList<InfoDownloadUrl> urls = (ArrayList<InfoDownloadUrl>) msg.obj;
				mSink.onGetDownloadUrls(module,urls);
				break;			
				
			case USER_ERROR_WHAT:
				ret = msg.arg1;
				mSink.onUserError(ret);
				break;	
				
			case TUNNEL_UNLOCK_WHAT:
				int deviceId = msg.arg1;
				mSink.onTunnelUnlock(deviceId);
				break;	
			case INDOOR_BINDER_DEVICE_WHAT:
				int nErrCode = msg.arg1;
				mSink.onIndoorBindDevice(nErrCode);
				break;
			// Unknown what codes are ignored.
			default:
				break;
			}
		};
	};
}
