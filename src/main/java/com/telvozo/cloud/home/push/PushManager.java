/*
 * Receives push payloads from several push channels and drops expired or already seen ones. Each
 * remaining payload is dispatched by its command code to notifications, toasts, dialogs, intercom
 * calls and local broadcasts. init must run first, since it stores the context, the
 * LocalBroadcastManager and the clock offset that the handlers rely on. handlePushMessage is
 * synchronized and is the only path into handleCommand and the show helpers, so the pid list and
 * the rotating notificationId change under one lock. The alarm dialog and its record id stay on
 * the instance for AlarmDialogListener, and member changes may request the house list, answered by
 * FamilyListCallback.
 */
package com.telvozo.cloud.home.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.activity.AnnouncementDetailsActivity;
import com.telvozo.cloud.community.alarm.activity.AlarmRecordDetailsActivity;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.message.activity.PropertyMessageDetailsActivity;
import com.telvozo.cloud.community.repair.activity.RepairDetailActivity;
import com.telvozo.cloud.community.repair.data.RepairRecordStore;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.community.visitorappointment.activity.VisitorDetailsActivity;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.activity.IntercomMonitorActivity;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.intercom.entity.PidBean;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.cloud.my.activity.HWTalkbackToPhoneSetActivity;
import com.telvozo.cloud.my.activity.TalkbackToPhoneSetActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * Returns the one instance held by PushManagerHolder, created by class initialization on the
     * first call.
     */
    public static PushManager getInstance() {
        return PushManagerHolder.instance;
    }

    /**
     * Pids of recently handled messages with their expiry times, used to drop a message whose pid
     * was already handled. The capacity of 11 matches the cap used when validTime is zero: the
     * list is trimmed to 10, then one pid is added.
     */
    private List<PidBean> pidBeanList = new ArrayList<>(11);

    /**
     * Incoming intercom call data from command 18. It is cleared after a call is started, but left
     * set when an open monitor screen was hung up instead.
     */
    private EventInfo eventInfo;

    /****
     * 时间差
     **/
    private long timeOffset;

    /***
     * 是否需要在App中进行推送的数据统计(true: 表示统计，false: 表示不统计)
     ****/
    private boolean rateStatistics;

    /**
     * 进入系统的context
     */
    Context context;

    /**
     * Built from the application context in init and null until then. Handlers call it without a
     * null check, except showRepairNotification.
     */
    LocalBroadcastManager localBroadcastManager;

    /**
     * Must be called before any push is handled. The context is kept for resource strings, the
     * wifi check and starting activities. SDK setup errors are logged, not thrown, but one failing
     * call skips the channels set up after it.
     */
    public void init(Context context) {
        this.context = context;
        localBroadcastManager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
        try {
            // 计算和System.currentTimeMillis()差值
            long elapse = SystemClock.elapsedRealtime();
            // Gives the wall-clock time at boot; adding elapsedRealtime later yields a current
            // time that keeps running even if the system clock is changed after init. Example:
            // wall clock 10,000,000 ms with elapsed 4,000,000 gives an offset of 6,000,000.
            timeOffset = System.currentTimeMillis() - elapse;

            //小米推送
            if (isAppForeground(context)) {
                // This channel is registered only when isAppForeground below finds this process.
                String appId = "YOUR_MIPUSH_APP_ID";
                String appKey = "YOUR_MIPUSH_APP_KEY";
                MiPushClient.registerPush(context, appId, appKey);
            }

            // 华为推送
            com.huawei.android.hms.agent.HMSAgent.init(CloudApplication.getInstance());

            //极光推送
            JPushInterface.setDebugMode(true);
            JPushInterface.init(context);
        } catch (Exception e) {
            AppLog.error2("PushManager", "initPush() exception : " + e.toString());
        }
    }

    //报警提示框
    ConfirmDialog confirmDialog;
    /**
     * Rotating id shared by all notification builders. Each use increments it first and resets it
     * to 0 once it passes 100, so ids run from 1 to 101. It is also the PendingIntent request
     * code, so with FLAG_UPDATE_CURRENT a reused id replaces the older notification and its
     * intent.
     */
    private int notificationId;

    /*******************************************************
     ************************ push *************************
     *******************************************************/
    public synchronized void handlePushMessage(String msg, String fromPush) {
        // Entry point for every push channel. It is synchronized because the pid list and
        // notificationId are shared state. Messages are ignored while no user is logged in.
        AppLog.error2("PushManager", "fromPush:" + fromPush);
        if (!User.getInstance().isLogin()) {
            return;
        }
        // The statistics flag is re-read for each message, so changing the preference applies at
        // once. fromPush is matched against fixed channel labels; a label that matches none is
        // counted nowhere but is still handled.
        rateStatistics = TelvozoPref.getIsRateStatistics();
        if (rateStatistics) {//打开推送数据统计
            //极光推送
            if ("极光".equals(fromPush)) {
                TelvozoPref.setPushModeJpushCount(TelvozoPref.getPushModeJpushCount() + 1);
            }
            //华为推送
            else if ("华为".equals(fromPush)) {
                TelvozoPref.setPushModeHuaweiCount(TelvozoPref.getPushModeHuaweiCount() + 1);
            }
            //小米推送
            else if ("小米".equals(fromPush)) {
                TelvozoPref.setPushModeXioamiCount(TelvozoPref.getPushModeXiaomiCount() + 1);
            }
            //魅族推送
            else if ("魅族".equals(fromPush)) {
                TelvozoPref.setPushModeMeizuCount(TelvozoPref.getPushModeMeizuCount() + 1);
            }
            //自研推送
            else if ("自研".equals(fromPush)) {
                TelvozoPref.setPushModeIntercomCount(TelvozoPref.getPushModeIntercomCount() + 1);
            }
            //系统推送
            else if ("系统通知".equals(fromPush)) {
                TelvozoPref.setPushModeSystemNotifyCount(TelvozoPref.getPushModeSystemNotifyCount() + 1);
            }
        }
        AppLog.error2("PushManager", "pushMessageChange() msg:" + msg);
        JSONObject msgJSON = null;

        try {
            // A malformed message, a missing aps object or a bad pid throws here and is caught at
            // the end, so the message is dropped without effect.
            msgJSON = new JSONObject(msg);
            JSONObject aps = (JSONObject) msgJSON.opt("aps");
            String pidString = aps.optString("pid");
            // The pid's last four characters are cut off and the rest is read as the send time in
            // milliseconds. Example: pid 50000120007 gives pidTime 5000012. A pid shorter than
            // four characters, or a non-numeric prefix, throws.
            long pidTime = Long.parseLong(pidString.substring(0, pidString.length() - 4));
            AppLog.info2("PushManager", "pidTime:" + pidTime);
            // validTime is a validity window in seconds; 0 or absent means the message is never
            // treated as expired.
            int validTime = 0;
            if (aps.has("validTime")) {
                validTime = aps.optInt("validTime");
            }
            AppLog.info2("PushManager", "validTime:" + validTime);
            // Example: pidTime 5,000,000 and validTime 30 give expiryTime 5,030,000.
            long expiryTime = pidTime + validTime * 1000;
            long curTime = System.currentTimeMillis();
            AppLog.info2("PushManager", "expiryTime:" + expiryTime + ",curTime:" + curTime);
            long elapse = SystemClock.elapsedRealtime();
            // The current time is built from the init offset; currentTimeMillis above is only
            // logged.
            long nowTime = timeOffset + elapse;
            AppLog.info2("PushManager", "nowTime:" + nowTime + ", diff:" + timeOffset
                    + ", elapse:" + elapse);

            // Expired messages are dropped before the pid list is touched. Example: expiryTime
            // 5,030,000 with nowTime 5,030,000 is dropped, since equality counts as expired.
            if (validTime != 0 && expiryTime <= nowTime) {
                return;
            }
            //过滤过期的PID
            if (validTime != 0) {
                // Walks backwards so that removals don't shift indexes not yet visited. Entries
                // from messages without validTime stored their send time as expiry, so they are
                // pruned here once older than now.
                for (int i = pidBeanList.size() - 1; i >= 0; i--) {
                    if (pidBeanList.get(i).expiryTime < nowTime) {
                        pidBeanList.remove(i);
                    }
                }
            } else {
                //最多保留10条PID记录
                while (pidBeanList.size() > 10) {
                    pidBeanList.remove(0);
                }
            }

            AppLog.info2("PushManager", "pid:" + pidString);
            AppLog.info2("PushManager", "pidBeanList:" + JSON.toJSONString(pidBeanList));

            boolean isContain = false;
            for (PidBean pidBean : pidBeanList) {
                // Exact match on the full pid string, including the four trailing characters; the
                // loop does not stop at the first match.
                if (pidBean.pid.equals(pidString)) {
                    isContain = true;
                }
            }
            AppLog.info2("PushManager", "isContain:" + isContain);

            // The pid is recorded before the command runs, so the same pid arriving again is
            // skipped whatever the command did.
            if (!isContain) {
                PidBean pidBean = new PidBean();
                pidBean.pid = pidString;
                pidBean.expiryTime = expiryTime;
                pidBeanList.add(pidBean);
                handleCommand(aps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    /**
     * Lets other code clear or replace the pending call data; command 18 clears it itself after
     * starting a call.
     */
    public void setEventInfo(EventInfo value) {
        eventInfo = value;
    }


    /**
     * 根据PUSH内容，获取cmd命令。进行相应的处理
     *
     * @param aps 服务器下发的消息内容
     */
    private void handleCommand(JSONObject aps) {
        // Missing keys yield defaults rather than errors. A missing arg object is null, and the
        // branches that read it then throw into the outer catch.
        int cmd = aps.optInt("cmd");
        String alert = aps.optString("alert");
        JSONObject objArg = aps.optJSONObject("arg");
        AppLog.info2("PushManager", "pushMsg cmd = " + cmd + ", alert = " + alert);
        try {
            switch (cmd) {
                // Alarm command codes are accepted but do nothing here; security alarms are shown
                // through the PROPERTY_PUSH branch instead.
                case TelvozoType.PushMsgType.ALART:
                case TelvozoType.PushMsgType.ALARM:
                    break;
                case TelvozoType.PushMsgType.HOUSE_CHANGED: {

                    // arg.type picks the toast: 1 shows binding_success, 2 please_rebind, 4
                    // visual_intercom_functions_closed, and other values none. The device list is
                    // refetched for every type.
                    int type = objArg.optInt("type");
                    switch (type) {
                        case 1:
                            ToastUtils.showToast(CloudApplication.getContext(), R.string.binding_success);
                            break;
                        case 2:
                            ToastUtils.showToast(CloudApplication.getContext(), R.string.please_rebind);
                            break;
                        case 4:
                            ToastUtils.showToast(CloudApplication.getContext(), R.string.visual_intercom_functions_closed);
                            break;
                        default:
                            break;
                    }
                    AccountUtils.fetchDeviceList(null);
                }
                break;
                case 18: {
                    // Command 18 carries an incoming intercom call. The call fields are copied
                    // from arg, and the account id comes from the logged-in user.
                    eventInfo = new EventInfo();
                    eventInfo.accountId = User.getInstance().getAccountId();
                    eventInfo.deviceNo = objArg.optString("deviceNo");
                    eventInfo.cid = objArg.optString("callId");
                    eventInfo.deviceMark = objArg.optString("deviceMark");
                    eventInfo.sn = objArg.optString("sn");
                    eventInfo.neighStructure = objArg.optString("neighStructure");
                    eventInfo.neighNo = objArg.optString("neighNo");
                    AppLog.error2("PushManager", "event info  = " + eventInfo.toString());


                    // A locally stored remark name overrides deviceName when one exists and is
                    // non-empty.
                    MonitorNameBean monitorName = MonitorNameDao.getInstance().get(eventInfo.deviceNo);
                    if (monitorName != null && !TextUtils.isEmpty(monitorName.remarkName)) {
                        eventInfo.deviceName = monitorName.remarkName;
                    }

                    // videoOpen is set to 1 when the preference allows auto video without wifi, or
                    // when wifi is ready; otherwise it keeps EventInfo's default.
                    if (TelvozoPref.getNoWifiAutoStartVisualIntercome()) {
                        eventInfo.videoOpen = 1;
                    } else {
                        if (NetworkStatus.isWifiReady(context)) {
                            eventInfo.videoOpen = 1;
                        }
                    }

                    // If the intercom monitor screen is on top, it is hung up and eventInfo stays
                    // set for getEventInfo. Otherwise the call starts at once and eventInfo is
                    // cleared. A null reference from getTopActivity takes the else branch.
                    WeakReference<Activity> weakReference = CloudApplication.getTopActivity();
                    if (weakReference != null && weakReference.get() instanceof IntercomMonitorActivity) {
                        AppLog.info2("PushManager", "IntercomMonitorActivity");
                        ((IntercomMonitorActivity) weakReference.get()).hangup();
                    } else {
                        IntercomManager.startCall(eventInfo);
                        setEventInfo(null);
                    }
                }
                break;
                case 19: {
                    // Command 19 ends the call identified by callId.
                    String callId = objArg.optString("callId");
                    IntercomManager.rcvHangUp(callId);
                }
                break;
                case TelvozoType.PushMsgType.TALKBACK_TO_PHONE_CHANGE: {
                    String neighNo = objArg.optString("neighNo");
                    String neighStructure = objArg.optString("neighStructure");
                    // Only a change for the last selected house is shown: neighNo must match
                    // exactly and the house's deviceNo must contain neighStructure. With no last
                    // house the dereference throws into the outer catch.
                    House house = HouseDao.getInstance().getLastHouse();
                    // 只处理当前房屋的手机接听设置变更
                    if (house.neighNo.equals(neighNo) && house.deviceNo.contains(neighStructure)) {
                        try {
                            // Incremented before use, so the id and request code differ from the
                            // previous notification's.
                            notificationId++;
                            NotificationManager nm = (NotificationManager) CloudApplication
                                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(CloudApplication.getContext());
                            builder.setSmallIcon(R.drawable.ic_launcher);
                            builder.setContentTitle(context.getResources().getString(R.string.app_name));
                            builder.setContentText(alert);
                            Intent intent = new Intent(CloudApplication.getContext(), HWTalkbackToPhoneSetActivity.class);
                            builder.setContentIntent(PendingIntent.getActivity(CloudApplication
                                    .getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                            // 设置声音，震动，闪光
                            builder.setDefaults(Notification.DEFAULT_ALL);
                            Notification notification = builder.build();
                            // 点击后自动消失
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            nm.notify(notificationId, notification);
                            // Reset after use: once id 101 has been posted, the next id is 1.
                            if (notificationId > 100) {
                                notificationId = 0;
                            }
                        } catch (Exception e) {
                            AppLog.error2("PushManager", "TALKBACK_TO_PHONE_CHANGE error.");
                            e.printStackTrace();
                        }
                        // Sent even when posting the notification failed, because the inner catch
                        // swallows that error.
                        localBroadcastManager.sendBroadcast(new Intent("HW_REFRESH_TALKBACK_TO_PHONE_SET"));
                    }
                }
                break;
                case TelvozoType.PushMsgType.HOUSE_MEMBER_CHANGED: {
                    NotificationManager nm = (NotificationManager) CloudApplication.getContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // Member-change notifications use the fixed id 1 and request code 0, so each
                    // new one replaces the one before. Tapping opens the home screen.
                    nm.notify(1, new NotificationCompat.Builder(CloudApplication.getContext())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(this.context.getResources().getString(R.string.app_name))
                            .setContentText(alert)
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(CloudApplication.getContext(), 0,
                                    new Intent(CloudApplication.getContext(), HomeActivity.class), 0))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .build());
                    // 屏幕关闭时点亮屏幕
                    PowerManager pm = (PowerManager) CloudApplication.getContext()
                            .getSystemService(Context.POWER_SERVICE);
                    // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on; the lock is
                    // released right after it is acquired.
                    if (!pm.isScreenOn()) {
                        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "PushManager");
                        wakeLock.acquire();
                        wakeLock.release();
                    }

                    String userName = objArg.optString("userName");
                    int type = objArg.optInt("type");
                    // 变更的是当前用户自己
                    if (userName.equals(User.getInstance().getUsername())) {
                        switch (type) {
                            case 0:
                                ToastUtils.showToast(CloudApplication.getContext(), R.string.please_rebind);
                                break;
                            case 1:
                                ToastUtils.showToast(CloudApplication.getContext(), R.string.binding_success);
                                break;
                            default:
                                break;
                        }
                        AccountUtils.fetchDeviceList(null);
                        return;
                    }
                    Context context = CloudApplication.getContext();
                    // For another member, type 0 broadcasts FAMILY_CHANGE directly. Type 1 instead
                    // fetches the house list, whose callback imports it and then broadcasts
                    // FAMILY_CHANGE. Other types do nothing.
                    switch (type) {
                        case 0: //0：解绑
                            ToastUtils.showToast(context, context.getString(R.string.familyMember) + userName + context.getString(R.string.deleted));
                            localBroadcastManager.sendBroadcast(new Intent("FAMILY_CHANGE"));//通知刷新绑定小区列表
                            break;
                        case 1:    //1、添加新用户
                            ToastUtils.showToast(context, context.getString(R.string.add_family_member) + userName + context.getString(R.string.please_know));
                            requestDeviceList();
                            break;
                    }
                    return;
                }
                case TelvozoType.PushMsgType.PROPERTY_PUSH: {
                    try {
                        // arg.content is a JSON object encoded as a string, so it is parsed a
                        // second time to read cmdType. A parse failure is logged by the inner
                        // catch and nothing is shown.
                        JSONObject arg = aps.optJSONObject("arg");
                        String content = arg.optString("content");
                        JSONObject contentObj = new JSONObject(content);
                        int cmdType = contentObj.optInt("cmdType");

                        switch (cmdType) {
                            case TelvozoType.ProtocolCmdType.REPAIR_PUSH_MSG:  // 报修记录状态变更推送信息
                                showRepairNotification(aps);
                                break;
                            case TelvozoType.ProtocolCmdType.VISITORS_ARRIVE:  // 访客
                                showPropertyNotification(aps);
                                break;
                            case TelvozoType.ProtocolCmdType.ALARM_PUSH_MSG:  // 安防报警
                                showAlarmNotification(aps);
                                break;
                            case TelvozoType.ProtocolCmdType.PROPERTY_NEWS:  // 小区消息
                                showPropertyNotification(aps);
                                break;
                            case TelvozoType.ProtocolCmdType.ANNOUNCEMENT_PUSH:  // 小区公告
                                showPropertyNotification(aps);
                                break;
                            case TelvozoType.ProtocolCmdType.VISITOR_BOOKING_RESULTS: {
                                // Booking results are forwarded as the raw content string, under
                                // an extra named the same as the action.
                                Intent intent = new Intent("VISITOR_BOOKING_REGISTRATION_SUCCESSFUL");
                                intent.putExtra("VISITOR_BOOKING_REGISTRATION_SUCCESSFUL", arg.optString("content"));
                                localBroadcastManager.sendBroadcast(intent);
                            }
                            break;
                            case TelvozoType.ProtocolCmdType.TALKBACK_TO_PHONE_SET: {
                                showPropertyNotification(aps);
                                //刷新手机接听界面
                                localBroadcastManager.sendBroadcast(new Intent("REFRESH_TALKBACK_TO_PHONE_SET"));
                            }
                            break;
                        }
                    } catch (Exception e) {
                        AppLog.error2("PushManager", "handlePushMsg Exception e.getMessage():" + e.getMessage());
                        AppLog.error2("PushManager", "handlePushMsg Exception e.getLocalizedMessage():" + e.getLocalizedMessage());
                        AppLog.error2("PushManager", "handlePushMsg Exception e.getCause():" + e.getCause());
                    }
                }
                break;
                case TelvozoType.PushMsgType.EQUIPMENT_REPLACEMENT: {
                    // Both refresh broadcasts are sent for every replacement, before the house
                    // check.
                    localBroadcastManager.sendBroadcast(new Intent("videoMonitorChanged"));//主机状态发生改变
                    localBroadcastManager.sendBroadcast(new Intent("REFRESH_MANAGER"));
                    House house = HouseDao.getInstance().getLastHouse();
                    if (null != house) {
                        // The DongUserControl session is restarted only when the last house's
                        // cloudCallType is 1, by logging out and then logging in again.
                        if (house.cloudCallType == 1) {
                            DongUserControl.getInstance().logout();
                            DongUserControl.getInstance().login();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.error2("PushManager", "handlePushMsg Exception e.getMessage():" + e.getMessage());
            AppLog.error2("PushManager", "handlePushMsg Exception e.getLocalizedMessage():" + e.getLocalizedMessage());
            AppLog.error2("PushManager", "handlePushMsg Exception e.getCause():" + e.getCause());
        }
    }

    /**
     * 请求房子列表
     */
    private void requestDeviceList() {
        // FamilyListCallback imports the returned houses and broadcasts FAMILY_CHANGE; failures
        // are ignored.
        RequestCallback listener = new FamilyListCallback(this);

        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("userName", User.getInstance().getUsername()));
        parameters.add(new RequestParameter("projectNum", "InC-1803"));
        // The endpoint comes from the URL config under the key deviceList; if none is configured,
        // the request is silently skipped.
        URLData url = UrlConfigManager.findURL(CloudApplication.getContext(), "deviceList");
        if (url == null) {
            return;
        }
        HttpRequest request = new HttpRequest(url, parameters, listener);
        // Runs on the shared pool rather than the calling thread, so the callback fires later.
        DefaultThreadPool.getInstance().execute(request);
    }

    /**
     * 显示小区消息通知提示
     */
    private void showPropertyNotification(JSONObject aps) {
        // Any failure, including non-JSON content, is logged, and no notification is posted.
        try {
            String alert = aps.optString("alert");
            JSONObject objArg = aps.optJSONObject("arg");
            String content = objArg.optString("content");
            // Because the content is parsed before notificationId is incremented, bad content does
            // not use up an id.
            JSONObject contentObj = new JSONObject(content);
            notificationId++;
            NotificationManager nm = (NotificationManager) CloudApplication
                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(CloudApplication.getContext());
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText(alert);

            int cmdType = contentObj.optInt("cmdType");
            // cmdType selects the screen opened on tap. The detail screens receive recordId as a
            // long, which is 0 when it is absent.
            switch (cmdType) {
                case TelvozoType.ProtocolCmdType.TALKBACK_TO_PHONE_SET: {
                    Intent intent = new Intent(CloudApplication.getContext(), TalkbackToPhoneSetActivity.class);
                    builder.setContentIntent(PendingIntent.getActivity(CloudApplication
                            .getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
                break;
                case TelvozoType.ProtocolCmdType.VISITORS_ARRIVE: {
                    Intent intent = new Intent(CloudApplication.getContext(), VisitorDetailsActivity.class);
                    intent.putExtra("recordId", contentObj.optLong("recordId"));
                    builder.setContentIntent(PendingIntent.getActivity(CloudApplication
                            .getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    //设置消息小红点
                    MenuManager.getInstance().setRedDot(TelvozoType.MenuType.APPOINTMENT, true);//0:访客
                    localBroadcastManager.sendBroadcast(new Intent("MORE"));

                    //主界面点点显示新访客通知
                    TelvozoPref.setNewVisitorsArrive(true);
                    localBroadcastManager.sendBroadcast(new Intent("VISITORS_ARRIVE"));

                }
                break;
                case TelvozoType.ProtocolCmdType.PROPERTY_NEWS: {
                    Intent intent = new Intent(CloudApplication.getContext(), PropertyMessageDetailsActivity.class);
                    intent.putExtra("recordId", contentObj.optLong("recordId"));
                    builder.setContentIntent(PendingIntent.getActivity(CloudApplication
                            .getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    //设置小区消息小红点数量
                    int newPropertyMessageQuantity = TelvozoPref.getNewPropertyMessageQuantity();
                    TelvozoPref.setNewPropertyMessageQuantity(newPropertyMessageQuantity + 1);
                    localBroadcastManager.sendBroadcast(new Intent("NEW_PROPERTY_MESSAGE"));
                }
                break;
                case TelvozoType.ProtocolCmdType.ANNOUNCEMENT_PUSH: {
                    Intent intent = new Intent(CloudApplication.getContext(), AnnouncementDetailsActivity.class);
                    intent.putExtra("recordId", contentObj.optLong("recordId"));
                    builder.setContentIntent(PendingIntent.getActivity(CloudApplication
                            .getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }

            }

            // 设置声音，震动，闪光
            builder.setDefaults(Notification.DEFAULT_ALL);
            Notification notification = builder.build();

            // 点击后自动消失
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Notifications are posted and the id rotated the same way as elsewhere: after 101 the
            // next id is 1.
            nm.notify(notificationId, notification);
            if (notificationId > 100) {
                notificationId = 0;
            }
        } catch (Exception e) {
            AppLog.error2("PushManager", "showPropertyPush error.");
            e.printStackTrace();
        }
    }

    /**
     * Record id of the latest alarm parsed by showAlarmNotification. AlarmDialogListener reads it
     * when opening the details screen, and each later alarm overwrites it.
     */
    long recordId = 0;

    /**
     * 显示安防通知提示
     */
    private void showAlarmNotification(JSONObject aps) {
        //消息头, 告警时间, 安防类型, 安防地址, 区域防区号
        String alert = aps.optString("alert");
        // Fields start as empty strings, so if content fails to parse a notification or dialog is
        // still shown, just with less text.
        JSONObject objArg = aps.optJSONObject("arg");
        String content = "";
        String createTime = "";
        String alarmType = "";
        String address = "";
        String defenceAreaNo = "";
        try {
            content = objArg.getString("content");
            JSONObject contentObj = new JSONObject(content);
            // The creation time is turned into relative text, which is used only in the foreground
            // dialog.
            createTime = DateUtils.formatRelativeTime(contentObj.optLong("createTime"));
            alarmType = contentObj.optString("alarmType");
            address = contentObj.optString("address");
            defenceAreaNo = contentObj.optString("defenceAreaNo");
            recordId = contentObj.optLong("recordId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuffer alarm = new StringBuffer();
        // 系统后台运行
        if (!CommonUtils.isAppForeground()) {
            notificationId++;
            NotificationManager nm = (NotificationManager) CloudApplication
                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(CloudApplication.getContext());
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));

            // Background text is the home_alarm label followed by alarmType, then the address in
            // parentheses. Example: type Smoke and address Hall give the label, Smoke, then "
            // (Hall)".
            if (!TextUtils.isEmpty(alarmType)) {
                alarm.append(context.getResources().getString(R.string.home_alarm))
                        .append(alarmType);
            }
            if (!TextUtils.isEmpty(address)) {
                alarm.append(" (" + address + ")");
            }
            builder.setContentText(alarm.toString());

            // 设置声音，震动，闪光
            builder.setDefaults(Notification.DEFAULT_ALL);

            Intent intent = new Intent();
            intent.setClass(CloudApplication.getContext(), AlarmRecordDetailsActivity.class);
            intent.putExtra("recordId", recordId);
            //设置消息小红点
            MenuManager.getInstance().setRedDot(TelvozoType.MenuType.ALARM, true);//5:安防设置
            localBroadcastManager.sendBroadcast(new Intent("MORE"));

            builder.setContentIntent(PendingIntent.getActivity(CloudApplication.getContext(),
                    notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = builder.build();
            // 点击后自动消失
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            nm.notify(notificationId, notification);

            if (notificationId > 100) {
                notificationId = 0;
            }
        } else {
            //App前台
            //报警记录
            if (!TextUtils.isEmpty(createTime)) {
                // Foreground text is the relative time, type and address, with each part skipped
                // when empty. Example: time T, type Smoke and address Hall give "T Smoke (Hall)".
                alarm.append(createTime);
            }
            if (!TextUtils.isEmpty(alarmType)) {
                alarm.append(" " + alarmType);
            }
            if (!TextUtils.isEmpty(address)) {
                alarm.append(" (" + address + ")");
            }

            // Without a live top activity nothing is shown and no red dot is set.
            Activity topActivity = CloudApplication.getTopActivity().get();
            if (null != topActivity) {
                // An earlier alarm dialog is cancelled, so only the newest one is open. The field
                // is shared with AlarmDialogListener, which dismisses whichever dialog is current.
                if (confirmDialog != null) {
                    confirmDialog.cancel();
                }
                confirmDialog = new ConfirmDialog(topActivity);
                confirmDialog.setMessage(alarm.toString());
                confirmDialog.setOkText(R.string.check);
                confirmDialog.setCancelText(R.string.button_ok);
                confirmDialog.setListener(new AlarmDialogListener(this));
                //红点
                MenuManager.getInstance().setRedDot(TelvozoType.MenuType.ALARM, true);
                localBroadcastManager.sendBroadcast(new Intent("MORE"));

                confirmDialog.show();
            }
        }
    }


    /**
     * 收到报修记录状态变更推送后的处理
     *
     * @param aps aps
     */
    private void showRepairNotification(JSONObject aps) {
        //通知刷新报修数据
        if (localBroadcastManager != null) {
            // The refresh broadcast is sent first, even when no notification follows.
            Intent intent = new Intent();
            intent.setAction("REPAIR_PUSH_REFRESH_DATA");
            localBroadcastManager.sendBroadcast(intent);
        }
        // The id is used up even when the record lookup below returns early.
        notificationId++;
        NotificationManager nm = (NotificationManager) CloudApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CloudApplication.getContext());
        builder.setSmallIcon(R.drawable.ic_launcher);
        String alert = aps.optString("alert");
        JSONObject objArg = aps.optJSONObject("arg");
        try {
            JSONObject contentObj = new JSONObject(objArg.optString("content"));
            String orderId = contentObj.optString("orderId");
            // Only records already in the local store get a notification; an unknown orderId
            // returns without posting anything.
            RepairRecord repairRecord = RepairRecordStore.getInstance().findByOrderId(orderId);
            if (repairRecord == null) {
                return;
            }
            Intent intent = new Intent(CloudApplication.getContext(), RepairDetailActivity.class);
            Bundle bundle = new Bundle();
            // The whole record goes to the detail screen as a Serializable extra.
            bundle.putSerializable("REPAIR_RECORD_KEY", repairRecord);
            intent.putExtras(bundle);
            String name = context.getResources().getString(R.string.app_name);
            builder.setContentIntent(PendingIntent.getActivity(CloudApplication
                    .getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentTitle(name)
                    .setContentText(alert);
            //设置消息小红点
            MenuManager.getInstance().setRedDot(TelvozoType.MenuType.REPORT_REPAIR, true);//4:报修设置
            localBroadcastManager.sendBroadcast(new Intent("MORE"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 设置声音，震动，闪光
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();

        // 点击后自动消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(notificationId, notification);
        if (notificationId > 100) {
            notificationId = 0;
        }
    }

    /**
     * Returns true when the running process list has an entry with this process's pid whose name
     * equals the package name. It is used only by init; the handlers use
     * CommonUtils.isAppForeground instead.
     */
    private boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessesInfo = am.getRunningAppProcesses();
        String currentPackageName = context.getPackageName();
        int currentPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessesInfo) {
            //判断进程名是否为包名
            if (appProcessInfo.pid == currentPid && currentPackageName.equals(appProcessInfo.processName)) {
                return true;
            }
        }
        return false;
    }
}
