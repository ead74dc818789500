/*
 * Handles JPush broadcasts by action. A registration ID broadcast stores the ID in a static
 * InfoPush with channel value 7 and in the "dong_push" preferences. A custom message broadcast has
 * its two leading characters dropped before the rest goes to DongPushMsgManager. Other actions are
 * ignored.
 */
package com.melsatra.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;

public class JGPushMsgReceiver extends BroadcastReceiver
{
    //posted by jpush
    public static InfoPush mJiGuangInfoPush;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Extras are read before the action is checked; each branch pulls its own key from this
        // same bundle.
        Bundle bundle = intent.getExtras();
        if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) // 注册ID
        {
            String regid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  Registration Id : " + regid);
            // The ID is logged before this check, so an empty one still appears in the log.
            if (context == null || TextUtils.isEmpty(regid))
                return;
            
            SharedPreferences sp = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
            String localRegId = sp.getString("jiguang_regid", "");
            // The ID just received is used. It is saved only when it differs from the stored
            // "jiguang_regid".
            if (regid.equals(localRegId))
                mJiGuangInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), localRegId);
            else
            {
                mJiGuangInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), regid);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("jiguang_regid", regid);
                editor.apply();
            }
        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))// 接收的推送
        {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  message: " + message);
            if (context == null || TextUtils.isEmpty(message))
                return;
            
            //两位是消息类型   XX+"{\"dong\":\"" + msgStr + "\"}"
            String substring = message.substring(2, message.length());
            DongPushMsgManager.pushMessageChange(context, substring);
        }
    }

}
