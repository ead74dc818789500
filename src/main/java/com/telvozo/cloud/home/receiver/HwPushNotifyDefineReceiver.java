/*
 * Handles Huawei notification events. The notification id is only logged when a notification is
 * opened or a button is clicked. For every event that carries a non-empty pushMsg, one character
 * is cut from each end, the rest is parsed as JSON into PushExtraData, and its data string goes to
 * PushManager.
 */
package com.telvozo.cloud.home.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.hms.support.api.push.PushReceiver;
import com.telvozo.cloud.home.entity.PushExtraData;
import com.telvozo.cloud.home.push.PushManager;
import com.telvozo.core.util.AppLog;

public class HwPushNotifyDefineReceiver extends PushReceiver {

    /**
     * 事件回调接口
     * @param context
     * @param event 事件类型
     * @param extras 事件消息
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            AppLog.debug2("HwPushNotifyDefineRecei", "onEvent() notify id : " + notifyId);
        }

        try {
            String pushMsg = extras.getString("pushMsg");
            // An empty or missing pushMsg returns here, before super.onEvent is called.
            if(TextUtils.isEmpty(pushMsg)){
                return ;
            }
            // 去掉首尾各一个字符后再解析
            pushMsg = pushMsg.substring(1, pushMsg.length() - 1);
            AppLog.info2("HwPushNotifyDefineRecei", "onEvent()  data: " + pushMsg);

            // If the JSON has no data field, data stays null and null is passed on.
            String message = JSON.parseObject(pushMsg, PushExtraData.class).data;
            PushManager.getInstance().handlePushMessage(message,"系统通知");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onEvent(context, event, extras);
    }

}
