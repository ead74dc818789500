/*
 * Listens to Wi-Fi state, Wi-Fi connection and general connectivity broadcasts; the first two are
 * only logged. For connectivity changes it remembers the last network type in networkType. When a
 * Wi-Fi or mobile network comes up after a disconnect has been recorded and the user is logged in,
 * it lets AccountUtils re-login or, if no re-login is needed, asks HeartbeatService to move to the
 * front; in both cases it then starts BTScanService.
 */
package com.telvozo.cloud.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

	private final String tag = "NetworkConnectChangedReceiver";

	/** 当前网络类型 */
	private int networkType = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// 这个监听wifi的打开与关闭，与wifi的连接无关
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            AppLog.verbose(tag, "wifiState:" + wifiState);
		}
		// 这个监听wifi的连接状态即是否连上了一个有效无线路由，当上边广播的状态是WifiManager.WIFI_STATE_DISABLING，
		// 和WIFI_STATE_DISABLED的时候，根本不会接到这个广播
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			Parcelable networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo != null) {
				//获取联网状态的NetWorkInfo对象
				NetworkInfo info = (NetworkInfo) networkInfo;
				// This connection flag is only logged and drives no action.
				boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
                AppLog.verbose(tag, "isConnected:" + isConnected);
			}
		}
		// 监听网络连接，不论wifi还是移动网络，无论打开还是关闭都会接收到
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			//获取联网状态的NetworkInfo对象
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				// A network must be both connected and available; any other state, such as
				// connecting, goes to the else branch, which logs it as dropped and records its
				// type.
				if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
					AppLog.verbose(tag, "mNetworkType===" + networkType);
					AppLog.verbose(tag, "info.getType()===" + info.getType());
					// 尚未记录过网络类型时不处理
					if (networkType != -1) {
						if (networkType != info.getType()) {
							AppLog.verbose(tag, "切换了网络");
						}
						networkType = info.getType();
						// Other network types update networkType but trigger nothing else.
						if (info.getType() == ConnectivityManager.TYPE_WIFI || //wifi网络
						                                                       //移动网络(0)
						        info.getType() == ConnectivityManager.TYPE_MOBILE) {
							AppLog.verbose(tag, getNetworkTypeName(info.getType()) + "连上");
							// The type is stored before this check, so it is still tracked while
							// logged out.
							if (!User.getInstance().isLogin()) {// 未登录成功，不关心网络连接状态
								return;
							}
							//网络重连，必要时自动重新登录
							if (!AccountUtils.reloginIfNecessary(true)) {
								// 不需要重新登陆，则重启心跳服务
								Intent heartbeatIntent = new Intent(CloudApplication.getContext(), HeartbeatService.class);
								heartbeatIntent.putExtra("msgType", HeartbeatService.TASK_MOVE_TO_FRONT);
								CloudApplication.getContext().startService(heartbeatIntent);
							}
							//网络重连，启动蓝牙扫描
							Intent scanIntent = new Intent(CloudApplication.getContext(), BTScanService.class);
							scanIntent.putExtra("type", 0);
							CloudApplication.getContext().startService(scanIntent);
						}
					} else {
						return;
					}
				} else {
                    AppLog.verbose(tag, getNetworkTypeName(info.getType()) + "断开");
					networkType = info.getType();
                    AppLog.verbose(tag, "mNetworkType======" + networkType);
				}
			}
		}
	}


	/**
	 * Types other than Wi-Fi and mobile give an empty name, so their log line shows only the
	 * status word.
	 */
	private String getNetworkTypeName(int type) {
        String netTypeName = "";
        if (type == ConnectivityManager.TYPE_WIFI) {
            netTypeName = "WIFI网络";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            netTypeName = "移动网络数据";
        }
        return netTypeName;
    }
}
