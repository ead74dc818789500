/*
 * Handles Meizu push callbacks. Two onMessage overloads take either a pass-through string or an
 * intent's "content" extra, strip the two leading characters, and pass the rest to
 * DongPushMsgManager. onRegisterStatus saves the push ID in the "dong_push" preferences and in a
 * static InfoPush with channel value 10. The other register, unregister, switch, tag and alias
 * callbacks have empty bodies, so those events are ignored.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * 魅族推送
 */
public class MZPushMsgReceiver extends MzPushMessageReceiver
{
    /**
     * Null until onRegisterStatus sees a non-empty push ID, then replaced on each such callback.
     */
    public static InfoPush mMeiZuInfoPush;

    @Override
    public void onMessage(Context context, String message) // 透传消息
    {
        LogUtils.e("MZPushMsgReceiver.clazz--->>>onMessage message:" + message);
        if (context == null || TextUtils.isEmpty(message))
            return;
        
        //两位是消息类型   XX+"{\"dong\":\"" + msgStr + "\"}"
        String substring = message.substring(2, message.length());
        // For "01{...}", the part from index 2 on, "{...}", is forwarded.
        DongPushMsgManager.pushMessageChange(context, substring);
    }

    @Override
    public void onMessage(Context context, Intent intent)
    {
        // This overload reads the message from the intent's "content" extra; a missing extra gives
        // null, which the check below rejects.
        String name = intent.getStringExtra("content");
        LogUtils.e("MZPushMsgReceiver.clazz--->>>onMessage flyme3.0 message:" + name);
        if(context == null || TextUtils.isEmpty(name)) {
            return;
        }
        
        //两位是消息类型   XX+"{\"dong\":\"" + msgStr + "\"}"
        String substring = name.substring(2, name.length());
        DongPushMsgManager.pushMessageChange(context, substring);
    }

    /**
     * Empty: the push ID is taken from onRegisterStatus instead, so nothing is stored here.
     */
    @Override
    public void onRegister(Context context, String pushid)
    {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) // 魅族推送id注册回调
    {
        LogUtils.e("MZPushMsgReceiver.clazz--->>>onRegisterStatus()  registerStatus:" + registerStatus);
        // The ID is read before the context check; an empty ID returns without touching the stored
        // value.
        String pushId = registerStatus.getPushId();
        if(context == null || TextUtils.isEmpty(pushId)) {
            return;
        }
        
        SharedPreferences sp = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String localpushid = sp.getString("meizu_pushid", "");
        // The ID just received is used. It is saved only when it differs from the stored
        // "meizu_pushid".
        if (pushId.equals(localpushid))
            mMeiZuInfoPush = new InfoPush(0, 10, PushInfo.getLanguageType(), localpushid);
        else
        {
            mMeiZuInfoPush = new InfoPush(0, 10, PushInfo.getLanguageType(), pushId);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("meizu_pushid", pushId);
            // apply writes asynchronously, so the new ID is in memory at once and reaches disk
            // later.
            editor.apply();
        }
    }

    @Override
    public void onUnRegister(Context context, boolean b)
    {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus)
    {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus)
    {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus)
    {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus)
    {
    }

}
