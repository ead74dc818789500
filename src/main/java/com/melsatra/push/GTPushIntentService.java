/*
 * Receives GeTui SDK callbacks on the service that DongPushMsgManager.initializeGTPush registers.
 * onReceiveClientId keeps the client id in a static InfoPush and the "dong_push" preferences for
 * DongPushMsgManager.getPushInfoList. onReceiveMessageData acknowledges each pass-through message
 * and hands its decoded payload to DongPushMsgManager.pushMessageChange. Command results are
 * sorted by action and only logged, as are the service pid and online state.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GTPushIntentService extends GTIntentService {


    /**
     * Null until onReceiveClientId runs in this process; DongPushMsgManager reads it directly and
     * falls back to the stored "getui_cid" only while it is null.
     */
    public static InfoPush mGeTuiInfoPush;

    /**
     * Android creates services through a public no-argument constructor, so this one must remain.
     */
    public GTPushIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d("GTPushIntentService.clazz--->>>" + "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Appid, package and client id are read only for the log; task id and message id also feed
        // the feedback call.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Feedback goes out before the payload is checked, so a message with no payload is
        // acknowledged too; the boolean result only feeds the log.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        LogUtils.e("GTPushIntentService.clazz--->>>call sendFeedbackMessage = " + (result ? "success" : "failed"));
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);
        LogUtils.e("GTPushIntentService.clazz--->>>call payload = " + payload);
        if (payload == null) {
            LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData ->" + "receiver payload = null");
        } else {
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload != null  ");
            // Decoded with the platform default charset and passed whole, unlike the Baidu
            // receiver, which strips two characters from each end first.
            String data = new String(payload);
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload = " + data);
            DongPushMsgManager.pushMessageChange(context, data);

        }

        LogUtils.d("----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveClientId -> " + "clientid = " + clientid);
        SharedPreferences pushSharePreferences = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String getuiCID = pushSharePreferences.getString("getui_cid", "");
        // The stored client id is reused only when it matches clientid or no clientid arrived. A
        // different clientid replaces it and is used for mGeTuiInfoPush.
        if (!TextUtils.isEmpty(getuiCID) && (TextUtils.isEmpty(clientid) || getuiCID.equals(clientid))) {
            mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), getuiCID);
        } else {

            // With nothing stored this branch runs even for an empty clientid and saves the empty
            // value; apply writes in the background, while the static field is set at once.
            mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), clientid);
            SharedPreferences.Editor editor = pushSharePreferences.edit();
            editor.putString("getui_cid", clientid);
            editor.apply();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // The online state is logged only; nothing in this class tracks it.
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + cmdMessage);

        // The casts below rely on the action matching the message subclass; any other action is
        // only logged.
        int action = cmdMessage.getAction();

        // 10009: set tag result, 10006: third-party feedback
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }


    /**
     * Turns the tag result code into a log text that nothing else reads; codes without a case, and
     * 20005, keep the default text.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        LogUtils.e("GTIntentService", "GTPushIntentService.clazz--->>>setTagResult result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the feedback fields, with the timestamp as a raw long; no state changes.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);

    }
}
