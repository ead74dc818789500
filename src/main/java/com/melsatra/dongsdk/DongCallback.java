package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

/**
 * Groups the listener interfaces that the SDK wrappers call back into.
 */
public interface DongCallback {

	/**
	 * DongAccountBase invokes these on the main thread. The dispatcher ignores every int they
	 * return. The device lists given to onCall and OnStopAlarm are reused and cleared by the next
	 * event of the same kind.
	 */
	interface DongAccountCallback {
		/**
		 * <p>Description: 连接平台状态</p>
		 * @return
		 */
		int onConnect() ;
		/**
		 * <p>Description:认证回调(登陆) </p>
		 * @param userInfo
		 */
		int onAuthenticate(InfoUser userInfo);
		/**
		 * <p>Description:报警回调 </p>
		 * @param devices
		 */
		int onCall(ArrayList<DeviceInfo> devices);
		/**
		 * <p>Description: 停止报警回调</p>
		 * @param pDevices
		 * @return
		 */
		int OnStopAlarm(ArrayList<DeviceInfo> pDevices);
		/**
		 * <p>Description:列表变化回调 </p>
		 * @return
		 */
		int onNewListInfo() ;
		/**
		 * <p>Description: 添加设备回调</p>
		 * @param ret
		 * @param sn
		 * @return
		 */
		int onAddDevice(int ret, String sn);
		/**
		 * <p>Description:删除设备回调 </p>
		 * @param ret
		 * @return
		 */
		int onDelDevice(int ret);
		/**
		 * <p>Description: 设备修改呢称回调</p>
		 * @param ret
		 * @return
		 */
		int onSetDeviceName(int ret);
		/**
		 * <p>Description:获取设备用户回调 </p>
		 * @param pInfoUsers
		 * @return
		 */
		int onGetDeviceUserInfo(ArrayList<InfoUser> pInfoUsers);
		/**
		 * <p>Description:添加设备用户回调 </p>
		 * @param ret
		 * @param clientID
		 * @return
		 */
		int onAddDeviceUser(int ret, int clientID);
		/**
		 * <p>Description:添加设备用户回调  </p>
		 * @param ret
		 * @return
		 */
		int onAddDeviceUser2(int ret);
		/**
		 * <p>Description: 透明传输回调</p>
		 * @param infoAlarm
		 * @param buf
		 * @return
		 */
		int onSdkTunnel(int infoAlarm, byte[] buf);
		/**
		 * <p>Description: 资源列表回调</p>
		 * @param type
		 * @param urls
		 * @return
		 */
		int onGetDownloadUrls(int type, ArrayList<InfoDownloadUrl> urls);
		/**
		 * <p>Description: 另处登陆回调</p>
		 * @param pInfo
		 * @return
		 */
		int onLoginOtherPlace(String pInfo);
		
		/**
		 * Receives the native error code unchanged, through Message.arg1.
		 */
		int onUserError(int nErrCode);
		/**
		 * <p>Description: 隧道开锁回调</p>
		 * @param dwDeviceID
		 * @return
		 */
		int onTunnelUnlock(int dwDeviceID);
		/**
		 * <p>Description:锁屏设备绑定结果回调 </p>
		 * @param nErrCode
		 * @return
		 */
		int onIndoorBindDevice(int nErrCode);

	}

	/**
	 * Callbacks for a live device session: connection, authentication, video, playback errors and
	 * traffic.
	 */
	interface DongDeviceCallback {
		/**
		 * <p>Description: 设备连接状态</p>
		 * @param errorCode
		 * @return
		 */
		int onConnect(int errorCode);
		/**
		 * <p>Description: 设备认证回调</p>
		 * @param errorCode
		 * @return
		 */
		int onAuthenticate(int errorCode);
		/**
		 * <p>Description: 画面错误回调</p>
		 * @param errorID
		 * @return
		 */
		int onViewError(int errorID);
		/**
		 * <p>Description: 播放成功回调</p>
		 * @return
		 */
		int onVideoSucc();
		/**
		 * <p>Description: 播放失败回调</p>
		 * @param nCtrlId
		 * @param sReason
		 */
		int onPlayError(int nCtrlId, String sReason);
		
		/**
		 * <p>Description: 流量回调</p>
		 * @param send 发送数据
		 * @param recv 接收数据
		 */
		int onTrafficStatistics(float send,float recv);
	}

	/**
	 * Callbacks for device configuration such as Wi-Fi, registration info and quality queries.
	 */
	interface DongDeviceSettingCallback {
		/**
		 * <p>Description:Wifi列表回调 </p>
		 * @param setUpWifiList
		 * @return
		 */
		int onWifiList(ArrayList<InfoWifi> setUpWifiList);
		/**
		 * <p>Description: 设置AP回调</p>
		 * @param ret
		 * @return
		 */
		int onSetAP(int ret);
		/**
		 * <p>Description: 绑定码查询回调</p>
		 * @param code
		 * @return
		 */
		int onGetRegisterInfo(String code);
		/**
		 * <p>Description: 设置错误回调</p>
		 * @param ret
		 * @return
		 */
		int onSetupError(int ret);
		/**
		 * <p>Description: 设置注册信息回调</p>
		 * @param ret
		 * @return
		 */
		int onSetRegisterInfo(int ret);
		int onOpenDoor(int ret);
		int onForgetPlatformWifi(int ret);
		/**
		 * Audio quality is reported as a short, unlike the int used for video quality.
		 */
		int onGetAudioQuality(short sCodeType);
		int onGetQuality(int nCodeType);
		int onSetPlatformWifi(int ret);
		//反馈设备画质
		int onGetBCHS(int bchs);
	}

	/**
	 * By the convention stated below, a negative code means the call failed, for example on a
	 * network error, and 0 means it succeeded.
	 */
	interface DongRegisterCallback {
		
		/**
		 * <p>Description: 查询用户回调</p>
		 * @param code------<0网络错误等原因导致调用接口失败，=0调用接口成功，>0存在此用户
		 */
		int onQueryUser(int code);
		
		/**
		 * <p>Description: 注册/重置密码异常回调</p>
		 * @param error------错误码
		 */
		int onRegisterError(int error);
		
		/**
		 * <p>Description: 设置密码回调</p>
		 * @param ret-------------<0网络错误等原因导致调用接口失败，=0调用接口成功
		 */
		int onSetSecret(int ret);
		
		/**
		 * <p>Description: 验证回调</p>
		 * @param ret-------------<0网络错误等原因导致调用接口失败，=0调用接口成功
		 */
		int onSmsAuth(int ret);
	}
}
