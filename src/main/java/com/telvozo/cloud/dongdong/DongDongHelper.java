/*
 * Starts and stops the DongDong SDK, its push and a connectivity receiver for the whole process,
 * through one lazily created instance. Both methods are synchronized and work on the application
 * context. The initialized flag and the receiver field let each step run once, so repeated init or
 * deinit calls do nothing extra.
 */
package com.telvozo.cloud.dongdong;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melsatra.dongsdk.DongSDK;
import com.melsatra.push.DongPushMsgManager;
import com.telvozo.core.util.AppLog;

/**
 * @ClassName: DongDongHelper
 * @Description: 东东SDK初始化(含推送)与网络变化接收器的注册/注销，只初始化一次
 */
public class DongDongHelper {

    private static final String TAG = "DongDongHelper";

    private static DongDongHelper instance;

    // SDK 是否已初始化
    private boolean initialized;

    // 网络变化接收器
    private DongNetworkReceiver receiver;

    public static synchronized DongDongHelper getInstance() {
        if (instance == null) {
            instance = new DongDongHelper();
        }
        return instance;
    }

    /**
     * 初始化东东SDK和推送(DongPushMsgManager.init 在 initializePush 中)，并注册网络变化接收器
     */
    public synchronized void initAndRegisterReceiver(Context context) {
        // The application context ties the receiver to the process rather than to the calling
        // activity, and unregistering uses the same context.
        Context appContext = context.getApplicationContext();
        if (!initialized) {
            // The result code is only logged; push setup and the flag follow whatever the code is.
            int result = DongSDK.initDongSDK(appContext);
            AppLog.debug2(TAG, "initDongSDK result " + result);
            DongSDK.initializePush(appContext, DongPushMsgManager.PUSH_TYPE_ALL);
            initialized = true;
        }
        if (receiver == null) {
            receiver = new DongNetworkReceiver();
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 注销网络变化接收器并结束东东SDK
     */
    public synchronized void deInitAndUnregisterReceiver(Context context) {
        Context appContext = context.getApplicationContext();
        // The receiver is removed before the SDK is finished, so network changes after this point
        // no longer trigger a login.
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        if (initialized) {
            DongSDK.finishDongSDK();
            initialized = false;
            AppLog.debug2(TAG, "finishDongSDK");
        }
    }
}
