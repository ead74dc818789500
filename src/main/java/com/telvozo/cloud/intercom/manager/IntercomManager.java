/*
 * Static entry points for the intercom SDK that forward work to the ClientManager and CallSession
 * singletons, and send HTTP posts through HttpPoster. initIntercom runs first: it sets up
 * ClientManager, the API host, the session context, the background service and the shared
 * preference store that later calls use. Call control sends numeric command codes through
 * CallSession, and the start methods first ask canSendCommand whether a code is allowed for the
 * given EventInfo. Account methods build form bodies, post them to URLs from ApiConfig and leave
 * the replies to callback objects. IntercomUser holds the stored username and login mark.
 */
package com.telvozo.cloud.intercom.manager;

import sdk.intercom.internal.core.config.ApiConfig;
import base.common.data.local.prefs.PrefsStore;
import app.call.session.CallSession;
import app.call.session.ClientManager;
import sdk.intercom.internal.core.http.DigestUtil;
import sdk.intercom.internal.core.http.LoginNoTcpCallback;
import sdk.intercom.internal.core.http.LoginResponseCallback;
import sdk.intercom.internal.core.http.WatchListCallback;
import sdk.intercom.internal.core.http.LogoutCallback;
import sdk.intercom.internal.core.http.LogoutNoTcpCallback;
import sdk.intercom.internal.core.http.HttpPoster;
import sdk.intercom.internal.core.http.TokenValidator;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.common.IntercomDeviceType;
import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.listener.WatchResponseListener;
import com.telvozo.cloud.intercom.service.HeartbeatService;
import com.telvozo.cloud.intercom.service.IntercomService;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.core.LinphoneCoreFactory;
import com.tutk.IOTC.IOTCAPIs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IntercomManager {

    public static final String TAG = "IntercomManager";

    //初始化
    public static void initIntercom(Context context) {
        // Uses the built-in default host; the two-argument form points the HTTP API at another
        // host.
        initIntercom(context, "rd.iot.vendor.example");
    }

    public static void initIntercom(Context context, String host) {
        ClientManager.getInstance().init(context);
        ApiConfig.instance.setHost(host);//设置httpurl

        // CallSession keeps the exact context object passed in, for use by the session after this
        // method returns.
        CallSession.getInstance().appContext = context;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, IntercomService.class);
        // From API 26 (O) a background app may not start a service with startService, so
        // startForegroundService is used there. The platform then expects IntercomService to call
        // startForeground shortly after it starts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        //初始化PrefsStore
        PrefsStore.sharedPreferences = context.getSharedPreferences("TelvozoSDK", Context.MODE_PRIVATE);
        // One editor is taken from these preferences and kept in the static PrefsStore.editor for
        // shared use. Code that reads PrefsStore depends on initIntercom having run.
        PrefsStore.editor = PrefsStore.sharedPreferences.edit();

    }

    /**
     * 开启Linphone底层日志打印
     */
    public static void setNDKDebugMode(boolean enable) {
        // Switches debug output of the native call library on or off, under the log tag
        // VendorCloudNDK.
        LinphoneCoreFactory.instance().setDebugMode(enable, "VendorCloudNDK");
    }

    /**
     * Stops the service before deinitialising ClientManager. The CallSession context and
     * PrefsStore fields set in initIntercom are left as they are.
     */
    public static void deInitIntercom(Context context) {
        //停止IntercomService
        context.stopService(new Intent(context, IntercomService.class));
        ClientManager.getInstance().deInit();
    }

    /**
     * Drops and rebuilds the client connection to CallSession.serverAddress, closes any open
     * media, then sends command 260. It always returns 0 and does not pass on the result of
     * connectIntercom.
     */
    public static int reconnectIntercom() {
        disConnectIntercom();
        connectIntercom(CallSession.getInstance().serverAddress);
        closeMedia();
        CallSession.getInstance().sendCommand(260);
        return 0;
    }

    //建立连接
    public static int connectIntercom(String uid) {
        // Returns whatever ClientManager.connect reports for the given value; reconnectIntercom
        // passes the session's serverAddress here.
        return ClientManager.getInstance().connect(uid);
    }

    //断开连接
    public static void disConnectIntercom() {
        ClientManager.getInstance().disconnect();
    }

    public static String getTutkVersion() {
        // The library writes the version as one int into this one-element array, and each byte
        // becomes one dotted part, high byte first. For example, 0x01020304 gives 1.2.3.4.
        // Widening to long sign-extends a negative int, but masking with 0xFF still keeps each
        // part in 0..255.
        int[] version = new int[1];
        IOTCAPIs.IOTC_Get_Version(version);
        long t = version[0];
        return String.format("%d.%d.%d.%d", t >> 24 & 0xFF, t >> 16 & 0xFF, t >> 8 & 0xFF, t & 0xFF);
    }

    public static void closeMedia() {
        ClientManager.getInstance().closeMedia();
    }


    ///留言接口///
    public static void leaveWord() {
        CallSession.getInstance().sendCommand(263);
    }

    ///设置接口///
    public static void setAudioRateAndChannel(int rate, int channel) {
        // Non-positive values fall back to defaults: rate 0 becomes 8 and channel -1 becomes 1.
        // Positive inputs are stored unchanged in the call layer's shared audio parameters. That
        // is app.call.config.ApiConfig, a different class from the HTTP ApiConfig imported above.
        rate = rate <= 0 ? 8 : rate;
        channel = channel <= 0 ? 1 : channel;
        app.call.config.ApiConfig.audioParams.sampleRate = rate;
        app.call.config.ApiConfig.audioParams.channels = channel;
    }

    public static void addListener(IntercomListener listener) {
        CallSession.getInstance().addListener(listener);
    }


    /**
     * Each push token setter only stores the value on CallSession; nothing is sent at this point.
     */
    public static void setHuaweiToken(String token) {
        CallSession.getInstance().huaweiToken = token;
    }

    public static void setXiaomiToken(String token) {
        CallSession.getInstance().xiaomiToken = token;
    }

    public static void setJiguanToken(String token) {
        CallSession.getInstance().jiguanToken = token;
    }

    public static void removeListener(IntercomListener listener) {
        CallSession.getInstance().removeListener(listener);
    }

    ///呼叫相关///

    /**
     * 查询监视列表
     */
    public static void getWatchList(WatchResponseListener listener, String deviceNo, String neighNo) {
        // The username comes from the stored IntercomUser, not from a parameter, so it is whatever
        // IntercomUser currently holds. neighNo and deviceNo go into the body as given; HashMap
        // accepts null values.
        WatchListCallback callback = new WatchListCallback(listener);
        Map<String, String> body = new HashMap<String, String>();
        body.put("username", IntercomUser.getInstance().getUsername());
        body.put("neighNo", neighNo);
        body.put("deviceNo", deviceNo);
        IntercomLogUtils.e("HttpPostUtil", "getUsername:" + IntercomUser.getInstance().getUsername());
        IntercomLogUtils.e("HttpPostUtil", "neigh:" + IntercomUser.getInstance().getNeighList());
        HttpPoster.post(ApiConfig.instance.getWatchListUrl(), body, callback, true);
    }

    /**
     * 发起呼叫邀请
     */
    public static boolean invite(EventInfo eventInfo) {
        // Sends command 256 only after canSendCommand accepts it for this event. The boolean says
        // whether the command was sent, not whether the far end answered.
        if (CallSession.getInstance().canSendCommand(256, eventInfo)) {
            CallSession.getInstance().sendCommand(256);
            return true;
        }
        return false;
    }

    /**
     * 应用端发起呼叫邀请
     */
    public static boolean appInvite(EventInfo eventInfo) {
        // Same pattern as invite, with command 262.
        if (CallSession.getInstance().canSendCommand(262, eventInfo)) {
            CallSession.getInstance().sendCommand(262);
            return true;
        }
        return false;
    }

    /**
     * 启动监视
     */
    public static boolean startMonitor(EventInfo eventInfo) {
        // Same pattern as invite, with command 257.
        if (CallSession.getInstance().canSendCommand(257, eventInfo)) {
            CallSession.getInstance().sendCommand(257);
            return true;
        }
        return false;
    }

    /**
     * 开始呼叫
     */
    public static boolean startCall(EventInfo eventInfo) {
        // State 0 is the idle state, per the startCallManager comment. In any other state this
        // returns false without asking canSendCommand.
        if (CallSession.getInstance().state == 0) {
            return invite(eventInfo);
        }
        return false;
    }

    /**
     * 空闲时由应用端发起呼叫
     */
    public static boolean startCallManager(EventInfo eventInfo) {
        // Same idle check as startCall, but sends the app-side invite 262 instead of 256.
        if (CallSession.getInstance().state == 0) {
            return appInvite(eventInfo);
        }
        return false;
    }

    public static String getSDKVersion() {
        return "1.1.14.31";
    }

    /**
     * 根据JSON参数发起呼叫
     *
     * @param deviceNO 呼叫参数JSON
     * @param intro 账号ID
     */
    public static boolean startCall(String deviceNO, String intro) {
        // The steps run in order: parse, token check, build the event, start. pid and validTime
        // are checked by TokenValidator before any EventInfo is built, so a rejected token returns
        // false with nothing else done. Missing fields become empty strings or 0 through optString
        // and optInt.
        try {
            JSONObject jsonObject = new JSONObject(deviceNO);
            String p = jsonObject.optString("pid");//关键参数
            int validTime = jsonObject.optInt("validTime");
            boolean validator = TokenValidator.instance.validate(p, validTime);
            if (!validator) {
                return false;
            }
            EventInfo eventInfo = new EventInfo();
            // intro has to be a decimal long. A value such as "abc" throws NumberFormatException,
            // which the catch below turns into a logged false, as it does for malformed JSON.
            eventInfo.accountId = Long.valueOf(intro);
            eventInfo.timeOut = jsonObject.optInt("timeOut");
            eventInfo.neighNo = jsonObject.optString("neighNo");
            eventInfo.neighStructure = jsonObject.optString("neighStructure");
            eventInfo.deviceMark = jsonObject.optString("deviceMark");
            eventInfo.sn = jsonObject.optString("sn");
            // For calls, videoOpen is forced to 1 regardless of the JSON, whereas startMonitor
            // reads it from isOpened.
            eventInfo.videoOpen = 1;
            eventInfo.deviceNo = jsonObject.optString("deviceNo");
            // The device type is derived from the caller field, mapped through IntercomDeviceType.
            eventInfo.deviceType = IntercomDeviceType.getDeviceType(jsonObject.optString("caller"));
            eventInfo.cid = jsonObject.optString("callId");
            return startCall(eventInfo);

        } catch (Exception e) {
            IntercomLogUtils.e("IntercomManager", "startCall Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 此方法已废弃，请使用接口terminateCall(int reason)
     */
    @Deprecated
    public static void terminateCall() {
        CallSession.getInstance().sendCommand(261);
    }

    /**
     * 挂断呼叫
     */
    public static void terminateCall(int reason) {
        // Sends the same command 261 as the deprecated form, but carries reason as its argument.
        CallSession.getInstance().sendCommandWithArg(261, reason);
    }

    /**
     * 收到挂断时，若与当前呼叫目标一致且不处于空闲状态，则发送挂断消息
     */
    public static void rcvHangUp(String target) {
        // Both conditions must hold: the target matches the stored callTarget and the state is not
        // 0; otherwise the hang-up is ignored. The message is built from the session's own from
        // and to ids with null as the third argument. It is sent with command 261 and its byte
        // length, not its character count.
        if (target.equals(CallSession.getInstance().callTarget) && CallSession.getInstance().state != 0) {
            String fromId = CallSession.getInstance().from;
            String toId = CallSession.getInstance().to;
            String message = CallSession.getInstance().buildSdp(fromId, toId, null);
            CallSession.getInstance().sendData(261, message.getBytes(), message.getBytes().length);
        }
    }

    /**
     * 接通电话
     */
    public static void answerCall() {
        CallSession.getInstance().sendCommand(258);
    }

    /**
     * UI客户端发送打开门的命令的接口
     */
    public static void openDoor() {
        CallSession.getInstance().sendCommand(290);
    }

    /**
     * UI客户端开音频的接口
     */
    public static void openAudioCall() {
        IntercomLogUtils.d(TAG, "openAudioCall() -- openAudioLabialSound");
        ClientManager.getInstance().startAudio();
    }

    /**
     * UI客户端开视音频的接口
     */
    public static void openVideoCall() {
        IntercomLogUtils.d(TAG, "openVideoCall() -- openVideoLabialSound");
        ClientManager.getInstance().startVideo();
    }

    /**
     * UI客户端切换视频的接口
     */
    public static void videoChange(boolean change) {
        // true sends command 288, false sends 289.
        if (change) {
            CallSession.getInstance().sendCommand(288);
        } else {
            CallSession.getInstance().sendCommand(289);
        }
    }

    /**
     * Unlike startCall, this checks no token and no idle state; the event goes straight to
     * canSendCommand through startMonitor(EventInfo). The JSON keys also differ: houseNo comes
     * from neighStructure, videoOpen from isOpened and the device type from deviceAddr. Bad JSON
     * or a non-numeric intro is logged and gives false.
     */
    public static boolean startMonitor(String monitor, String intro) {
        try {
            JSONObject jsonObject = new JSONObject(monitor);
            EventInfo eventInfo = new EventInfo();
            eventInfo.accountId = Long.valueOf(intro);
            eventInfo.houseNo = jsonObject.optString("neighStructure");
            eventInfo.deviceMark = jsonObject.optString("deviceMark");
            eventInfo.sn = jsonObject.optString("sn");
            eventInfo.videoOpen = jsonObject.optInt("isOpened");
            eventInfo.deviceName = jsonObject.optString("deviceName");
            eventInfo.deviceNo = jsonObject.optString("deviceNo");
            eventInfo.deviceType = IntercomDeviceType.getDeviceType(jsonObject.optString("deviceAddr"));
            return startMonitor(eventInfo);

        } catch (Exception e) {
            IntercomLogUtils.e("IntercomManager", "startMonitor Exception:" + e.getMessage());
        }
        return false;
    }

    ///抓图接口///
    public static void snapShot(String path) {
        ClientManager.getInstance().snapShot(path);
    }

    ///账号相关///

    /**
     * 执行登录请求
     *
     * @param responseListener 回调
     */
    public static void login(Context context, String userName, IntercomResponseListener responseListener) {
        // loginNoTcp builds the same body, so a change to these fields has to be made in both
        // methods.
        Map<String, String> body = new HashMap<String, String>();
        body.put("userName", userName);
        String clientId = HttpPoster.getMetaData(context, "CLIENT_ID");
        String clientSecret = HttpPoster.getMetaData(context, "CLIENT_SECRET");
        //密码由clientID+用户名（中间无"+"）摘要得到
        String passWord = DigestUtil.digest(clientId + userName);
        IntercomLogUtils.i("HttpPostUtil", "clientId:" + clientId);
        body.put("password", passWord);
        body.put("projectNum", "YOUR_PROJECT_NUM");
        body.put("osType", "1");
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("clientId", clientId);
        body.put("clientSecret", clientSecret);

        IntercomUser user = IntercomUser.getInstance();
        // When userName matches the stored username, the saved loginMark is kept in the static
        // HttpPoster.loginMark and sent with autoLogin 1. For any other user, no loginMark key is
        // sent and HttpPoster.loginMark keeps its previous value.
        if (userName.equals(user.getUsername())) {
            //寄存上次登录成功的凭证
            HttpPoster.loginMark = user.getLoginMark();
            body.put("loginMark", HttpPoster.loginMark);
            //自动登录的值为1，反之为0
            body.put("autoLogin", "1");
        } else {
            //自动登录的值为1，反之为0
            body.put("autoLogin", "0");
        }

        // The callback is given userName, password, clientId and context along with the listener.
        // The outcome reaches responseListener through this callback, not through a return value.
        LoginResponseCallback loginCallback = new LoginResponseCallback(responseListener, userName, passWord, clientId, context);
        HttpPoster.post(ApiConfig.instance.getLoginUrl(), body, loginCallback, false);
    }

    /**
     * Builds the same body as login. The differences are the OnResponseListener type and
     * LoginNoTcpCallback handling the reply.
     */
    public static void loginNoTcp(Context context, String userName, OnResponseListener responseListener) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("userName", userName);
        String clientId = HttpPoster.getMetaData(context, "CLIENT_ID");
        String clientSecret = HttpPoster.getMetaData(context, "CLIENT_SECRET");
        //密码由clientID+用户名（中间无"+"）摘要得到
        String passWord = DigestUtil.digest(clientId + userName);
        IntercomLogUtils.i("HttpPostUtil", "clientId:" + clientId);
        body.put("password", passWord);
        body.put("projectNum", "YOUR_PROJECT_NUM");
        body.put("osType", "1");
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("clientId", clientId);
        body.put("clientSecret", clientSecret);

        IntercomUser user = IntercomUser.getInstance();
        if (userName.equals(user.getUsername())) {
            HttpPoster.loginMark = user.getLoginMark();
            body.put("loginMark", HttpPoster.loginMark);
            body.put("autoLogin", "1");
        } else {
            body.put("autoLogin", "0");
        }

        LoginNoTcpCallback loginNoTcpCallback = new LoginNoTcpCallback(responseListener, userName, passWord, clientId, context);
        HttpPoster.post(ApiConfig.instance.getLoginUrl(), body, loginNoTcpCallback, false);
    }

    /**
     * 退出登录
     *
     * @param callback 回调
     */
    public static void logout(Context context, IntercomResponseListener callback) {
        // The heartbeat service is stopped first, whatever the stored mark is.
        context.stopService(new Intent(context, HeartbeatService.class));//退出登录,心跳也停止
        // An empty mark or the value "0" counts as no session. In the posting branch, the local
        // user is reset right after the post is issued, without waiting for LogoutCallback. In the
        // other branch, a non-null listener gets onSuccess directly.
        String mark = IntercomUser.getInstance().getLoginMark();
        IntercomLogUtils.e("HttpPostUtil", "loginMark:" + mark);
        //存在登录凭证就作退出操作请求，否则自行清除凭证
        if (!TextUtils.isEmpty(mark) && !"0".equals(mark)) {
            LogoutCallback responseCallback = new LogoutCallback(callback);
            Map<String, String> body = new HashMap<String, String>();
            body.put("loginMark", mark);
            HttpPoster.post(ApiConfig.instance.getLogoutUrl(), body, responseCallback, true);
            IntercomUser.getInstance().reset();
        } else {
            IntercomUser.getInstance().reset();
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Same mark rule as logout, but the heartbeat service is not stopped and there is no listener
     * to notify.
     */
    public static void logoutNoTcp() {
        String mark = IntercomUser.getInstance().getLoginMark();
        IntercomLogUtils.e("HttpPostUtil", "loginMark:" + mark);
        if (!TextUtils.isEmpty(mark) && !"0".equals(mark)) {
            LogoutNoTcpCallback logoutNoTcpCallback = new LogoutNoTcpCallback();
            Map<String, String> body = new HashMap<String, String>();
            body.put("loginMark", mark);
            HttpPoster.post(ApiConfig.instance.getLogoutUrl(), body, logoutNoTcpCallback, true);
            IntercomUser.getInstance().reset();
        } else {
            IntercomUser.getInstance().reset();
        }
    }

    public static String getNetStatus() {
        return ClientManager.getInstance().getConnectMode();
    }

    /**
     * 获取门前机的StS信息
     */
    public static String getDeviceStSinfo() {
        return ClientManager.getInstance().getDeviceNatType();
    }

    /**
     * 获取手机端的StS信息
     */
    public static String getAppStSinfo() {
        return ClientManager.getInstance().getAppNatType();
    }

    /**
     * Returns the monitorHookStatus value CallSession holds at the moment of the call.
     */
    public static String getMonitorHookStatus() {
        return CallSession.getInstance().monitorHookStatus;
    }


}
