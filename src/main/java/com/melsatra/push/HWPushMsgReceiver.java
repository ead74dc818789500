/*
 * Receives Huawei push callbacks. A new token is wrapped in the shared static InfoPush with
 * channel value 9 and kept in the "dong_push" preferences. Each pass-through message is decoded
 * and handed to DongPushMsgManager.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

public class HWPushMsgReceiver extends PushReceiver
{
    /**
     * Null until onToken runs with a non-empty token, then replaced on every such call.
     */
    public static InfoPush mHuaWeiInfoPush;
    
    @Override
    public void onToken(Context context, String token, Bundle extras)
    {
        // A missing context or an empty token leaves both the static field and the stored token
        // untouched.
        if (context == null || TextUtils.isEmpty(token))
        {
            return;
        }
        
        LogUtils.e("HWPushMsgReceiver.clazz--->>>onToken HWToken:" + token);
        SharedPreferences sp = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String localToken = sp.getString("huawei_token", "");
        // The token just delivered is used. It is written to "huawei_token" only when it differs
        // from the stored one.
        if (token.equals(localToken))
            mHuaWeiInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), localToken);
        else
        {
            mHuaWeiInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("huawei_token", token);
            editor.apply();
        }
    }
    
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String content = null;
        try
        {
            // Bytes are decoded as UTF-8; if that fails, content stays null and the empty check
            // below ends the call.
            content = new String(msg, "UTF-8");
            LogUtils.e("HWPushMsgReceiver.clazz--->>>toast onPushMsg message:" + content);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        
        if (context == null || TextUtils.isEmpty(content))
            return false;
        
        //两位是消息类型   XX+"{\"dong\":\"" + msgStr + "\"}"
        String substring = content.substring(2, content.length());
        // For content "01{\"dong\":\"x\"}", the string from index 2 on, "{\"dong\":\"x\"}", is
        // forwarded.
        DongPushMsgManager.pushMessageChange(context, substring);
        // false is returned on every path, including after a message is forwarded.
        return false;
        
    }

}
