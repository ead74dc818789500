/*
 * Handles Huawei push callbacks. A new device token is stored in TelvozoPref only when it differs
 * from the saved one. Transparent message bytes are decoded as UTF-8 and handed to PushManager
 * with a label naming this channel.
 */
package com.telvozo.cloud.home.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.telvozo.cloud.home.push.PushManager;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.util.AppLog;

import java.io.UnsupportedEncodingException;

public class HwPushDefineReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);

        //token已经获取到
        if (context != null && !TextUtils.isEmpty(token)) {
            AppLog.debug2("HwPushDefineReceiver", "onToken HWToken:" + token);

            //本地token与新token不同时才保存
            if (!token.equals(TelvozoPref.getHwToken())) {
                TelvozoPref.setHwToken(token);
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            AppLog.debug2("HwPushDefineReceiver", "onPushMsg() message:--->" + content);
            // The second argument names the source channel; the other receivers pass their own
            // labels to the same handler.
            PushManager.getInstance().handlePushMessage(content, "华为");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The superclass result is returned; if decoding throws, PushManager is skipped but the
        // superclass still runs.
        return super.onPushMsg(context, msg, bundle);
    }
}
