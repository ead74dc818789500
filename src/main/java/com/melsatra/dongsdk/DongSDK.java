/*
 * Offers static entry points over the native client layer inherited from MobClientSDK. Each init
 * path loads the native libraries, creates a LibUIInterface, runs a native init and then selects
 * NET_PLATFORM. The legacy init uses fixed arguments, while initDongSDK reads an app id from
 * manifest meta-data. The same meta-data drives push setup. A requested push type starts through
 * the DongPushMsgManager singleton only when its keys are present. Otherwise GT push starts, and a
 * second channel is chosen from ROM checks or from initOtherPush.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.jnisdk.MobClientSDK;
import com.melsatra.push.DongPushMsgManager;
import com.melsatra.push.JGPushMsgReceiver;
import com.melsatra.util.AndtoidRomUtil;
import com.gViewerX.util.LogUtils;

 public class DongSDK extends MobClientSDK {


    /**
     * Manifest meta-data key that initDongSDK looks up to get the app id passed to
     * mobClientSDKInitV2.
     */
    public static final String DONG_APPID = "DONG_APPID";

    /**
     * 默认平台
     */
    public static final int NET_PLATFORM = 1;
    /**
     * Alternative platform value; in the shown code only NET_PLATFORM is passed to
     * mobClientSDKSetPlatform.
     */
    public static final int NATIVE_PLATFORM = 2;


    /**
     * Only static members are used, and the private constructor keeps the class from being
     * instantiated.
     */
    private DongSDK() {}

    /**
     * 初始化SDK
     * @deprecated 使用 {@link #initDongSDK(Context)}
     */
    @Deprecated
    public static boolean dongSdk_Init() {
            // Same order as initDongSDK: load the native libraries, create LibUIInterface,
            // initialize, then set the platform.
            initSO();
            new LibUIInterface();
            // Fixed address and numeric arguments take the place of an app id, and the boolean
            // result is returned unchanged after the platform is set.
            boolean bRet = mobClientSDKInit("203.0.113.10", 100663297);
            mobClientSDKSetPlatform(NET_PLATFORM);
            return bRet;
    }



    /**
     * 初始化SDK
     *
     * @param appContext
     */
    public static int initDongSDK(Context appContext) {
        // APP初始化，在AndroidManifest.xml 注册 DONG_APPID
        int isSuccess = 0;
        // Starts empty, so a NameNotFoundException from the lookup still lets initialization go on
        // with an empty app id, which the log line then shows.
        String appId = "";
        try {
            // GET_META_DATA is needed for metaData to be filled in, and getString returns null
            // when the DONG_APPID key is absent.
            appId = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(DONG_APPID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.i("DongSDK.clazz--->>>initDongSDK exception appId:" + appId);
        }

        initSO();
        new LibUIInterface();
        // Unlike dongSdk_Init, this passes the package name alongside the app id, and the int
        // status is logged and returned as is.
        isSuccess = mobClientSDKInitV2(appId, appContext.getPackageName());
        LogUtils.i("DongSDK.clazz--->>>initDongSDK isSuccess:" + isSuccess);
        mobClientSDKSetPlatform(NET_PLATFORM);
        return isSuccess;
    }

    /**
     * Forwards to the inherited re-init call and returns its boolean result; no native libraries
     * are loaded again here.
     */
    public static boolean reInitDongSDK() {
        return mobClientSDKReInit();
    }

    /**
     * 结束接口。
     *
     * @deprecated 使用 {@link #finishDongSDK()}
     */
    @Deprecated
    public static void dongSdk_Finish() {
        // This and finishDongSDK both forward to the same mobClientSDKFinish call.
        mobClientSDKFinish();
    }


    /**
     * App 退出时调用.
     */
    public static void finishDongSDK() {
        mobClientSDKFinish();
    }


    /**
     * 补充参数。
     * @deprecated 使用 {@link #setDongSDKAuxiliaryParam(String)}
     * @param szParam The  parameter
     */
    @Deprecated
    public static void dongSdk_SetAuxiliaryParam(String szParam) {
        mobClientSDKSetAuxiliaryParam(szParam);
    }


    /**
     * 补充参数
     *
     * @param szParam The  parameter
     */
    public static void setDongSDKAuxiliaryParam(String szParam) {
        mobClientSDKSetAuxiliaryParam(szParam);
    }

    /**
     * 判断序列号所属设备类型
     *
     * @param szParam 序列号
     */
    public static int getDeviceTypeBySN(String szParam) {
        // Returns the native device-type code for a serial number, with no checks on the Java
        // side.
        return mobGetDeviceTypeBySN(szParam);
    }


    /**
     * 推送接口(百度推送和个推)
     * @param context
     * @deprecated 使用推送 {@link #initializePush(Context, int)}
     */
    @Deprecated
    public static void initializePush(Context context) {
        // Starts BD push with the manifest api_key. Any failure here, including missing meta-data,
        // is printed and swallowed.
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String api_key = appInfo.metaData.getString("api_key");
            DongPushMsgManager.getInstance().initializeBDPush(context, api_key);
        } catch (Exception e) {
            e.printStackTrace();
            //初始化失败
        }
        // Sits outside the try, so GT push is started even when the BD setup threw.
        DongPushMsgManager.getInstance().initializeGTPush(context);
    }


    /**
     * 推送接口
     *
     * 注意 开发者需要自行在AndroidManifest.xml配置 各推送Appid Key.
     * @param context
     * @param type 1:个推推送  2:百度推送 3:华为推送 4:小米推送 5:极光推送 6:魅族推送
     */
    public static void initializePush(Context context, int type) {
        // The manager receives the context before any channel is chosen, even if the meta-data
        // lookup below fails.
        DongPushMsgManager.getInstance().init(context);
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String gtAppId = appInfo.metaData.getString("PUSH_APPID");
            String gtAppSecret = appInfo.metaData.getString("PUSH_APPSECRET");
            String gtAppKey = appInfo.metaData.getString("PUSH_APPKEY");
            String api_key = appInfo.metaData.getString("api_key");
            // Read with getInt and turned into text, unlike the other keys, which are read as
            // strings.
            String hwAppId = String.valueOf(appInfo.metaData.getInt("com.huawei.hms.client.appid"));
            String xmAppId = appInfo.metaData.getString("XIAOMI_APPID");
            String xmAppKey = appInfo.metaData.getString("XIAOMI_APPKEY");
            String jgAppKey = appInfo.metaData.getString("JPUSH_APPKEY");
            String mzAppId = appInfo.metaData.getString("MEIZU_APPID");
            String mzAppKey = appInfo.metaData.getString("MEIZU_APPKEY");
            LogUtils.i("DongSDK.clazz--->>>initSwitchPush (gtAppId:" + gtAppId + ","
                    + "hwAppId:" + hwAppId + ",xmAppId:" + xmAppId + ",xmAppKey:" + xmAppKey + ","
                    + "mzAppId:"+mzAppId+",mzAppKey:"+mzAppKey+","
                    + "jgAppKey:" + jgAppKey + ")");

            // A requested type is honored only when its keys are present. For example, type
            // PUSH_TYPE_XM with XIAOMI_APPID set but XIAOMI_APPKEY empty fails its branch and
            // drops to the final else, which starts GT push plus a ROM-based channel.
            if (!TextUtils.isEmpty(gtAppId) && !TextUtils.isEmpty(gtAppSecret) && !TextUtils.isEmpty(gtAppKey)
                    && type == DongPushMsgManager.PUSH_TYPE_GETUI) {
                //个推
                DongPushMsgManager.getInstance().initializeGTPush(context);
            } else if (!TextUtils.isEmpty(api_key) && type == DongPushMsgManager.PUSH_TYPE_BAIDU) {
                //百度
                DongPushMsgManager.getInstance().initializeBDPush(context, api_key);
            } else if (!TextUtils.isEmpty(gtAppId) && type == DongPushMsgManager.PUSH_TYPE_HW) {
                //华为
                DongPushMsgManager.getInstance().initializeHWPush(context);
            } else if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)
                    && type == DongPushMsgManager.PUSH_TYPE_XM) {
                //小米
                DongPushMsgManager.getInstance().initializeXMPush(context, xmAppId, xmAppKey);
            } else if (!TextUtils.isEmpty(jgAppKey) && type == DongPushMsgManager.PUSH_TYPE_JG) {
                //极光
                DongPushMsgManager.getInstance().initializeJGPush(context);
            } else if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey)&& type == DongPushMsgManager.PUSH_TYPE_MZ) {
                //魅族
                DongPushMsgManager.getInstance().initializeMZPush(context, mzAppId, mzAppKey);
            }else {
                // In the fallback path GT push always starts first. Then the first matching ROM
                // check (isEMUI, then isMIUI, then isFlyme) picks one vendor channel.
                // initOtherPush covers missing keys or any other ROM.
                LogUtils.i("DongSDK.clazz--->>>initializePush first init gt push .......");
                // 先注册 个推
                DongPushMsgManager.getInstance().initializeGTPush(context);
                // 再注册厂商推送
                if (AndtoidRomUtil.isEMUI()) {
                    LogUtils.i("DongSDK.clazz--->>>initSwitchPush hwAppId:" + hwAppId);
                    //华为
                    if (!TextUtils.isEmpty(hwAppId)) {
                        DongPushMsgManager.getInstance().initializeHWPush(context);
                    } else {
                        //华为appid为空 则初始 极光
                        initOtherPush(context);
                    }
                } else if (AndtoidRomUtil.isMIUI()) {
                    LogUtils.i("DongSDK.clazz--->>>initSwitchPush xmAppId:" + xmAppId + ",xmAppKey:" + xmAppKey);
                    //小米
                    if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)) {
                        DongPushMsgManager.getInstance().initializeXMPush(context, xmAppId, xmAppKey);
                    } else {
                        //小米appid为空 则初始 极光
                        initOtherPush(context);
                    }
                } else if (AndtoidRomUtil.isFlyme()) {
                    LogUtils.i("DongSDK.clazz--->>>initSwitchPush mzAppId:" + mzAppId + ",mzAppKey:" + mzAppKey);
                    //魅族
                    if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey)) {
                        DongPushMsgManager.getInstance().initializeMZPush(context, mzAppId, mzAppKey);
                    } else {
                        //魅族appid为空 则初始 极光
                        initOtherPush(context);
                    }
                } else {
                    // 其他系统则初始 极光
                    initOtherPush(context);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null metaData when the manifest declares none, stops the
            // remaining setup; only the stack trace is printed, and nothing is returned or
            // rethrown.
            e.printStackTrace();
            //初始化失败
        }
    }

    /**
     * 初始化其他推送(极光)
     *
     * @param context
     */
    private static void initOtherPush(Context context) {
        // The registration id is read before initializeJGPush is called, and it is only used below
        // when it is non-empty.
        String jPushToken = JPushInterface.getRegistrationID(context);
        DongPushMsgManager.getInstance().initializeJGPush(context);
        if (!TextUtils.isEmpty(jPushToken)) {
            // A non-empty token is published through the static mJiGuangInfoPush field of
            // JGPushMsgReceiver. When the token is empty, whatever that field held before stays in
            // place.
            JGPushMsgReceiver.mJiGuangInfoPush = new InfoPush(0, 7, 0, jPushToken);
        }
        LogUtils.i("DongSDK.clazz--->>>initializePush init jg!!! jPushToken:" + jPushToken);
    }


}
