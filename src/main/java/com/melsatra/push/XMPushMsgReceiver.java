/*
 * Handles Xiaomi push callbacks. Pass-through messages have their first two characters removed and
 * go to DongPushMsgManager. A register result with code 0 records its first command argument as
 * the registration ID. That ID is then kept in the "dong_push" preferences and in a static
 * InfoPush with channel value 8.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMsgReceiver extends PushMessageReceiver
{
    //posted by XiaoMiPush
    public static String mRegId;
    /**
     * Null until a register result leaves mRegId non-empty.
     */
    public static InfoPush mXiaoMiInfoPush;
    
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message)
    {
    }
    
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String content = message.getContent();
        LogUtils.e("XMPushMsgReceiver.clazz--->>>onReceivePassThroughMessage message:" + content);
        if (context == null || TextUtils.isEmpty(content))
            return;
        
        //两位是消息类型   XX+"{\"dong\":\"" + msgStr + "\"}"
        String substring = content.substring(2, content.length());
        // For "01{...}", the part "{...}" from index 2 on is passed here.
        DongPushMsgManager.pushMessageChange(context, substring);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message)
    {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // 0 表示注册成功
            if (message.getResultCode() == 0L) {
                // A success result with no arguments sets mRegId to null, which the check below
                // stops.
                mRegId = cmdArg1;

                LogUtils.e("XMPushMsgReceiver.clazz-->>regId:" + mRegId);
            } else {
                LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail");
            }
        } else {
            // A non-register command or a failed registration leaves mRegId unchanged, so an ID
            // from an earlier successful result is still saved below.
            LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail  reason:" + message.getReason());
        }
        
        if (context == null|| TextUtils.isEmpty(mRegId))
            return;
        
        // mRegId is static, so this comparison uses the latest successful ID even across separate
        // receiver instances.
        SharedPreferences sp = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String xiaomi_regid = sp.getString("xiaomi_regid", "");
        
        // The stored "xiaomi_regid" is used when it matches mRegId. Otherwise mRegId is used and
        // saved in its place.
        if (mRegId.equals(xiaomi_regid))
            mXiaoMiInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), xiaomi_regid);
        else
        {
            mXiaoMiInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), mRegId);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("xiaomi_regid", mRegId);
            editor.apply();
        }
    }

}
