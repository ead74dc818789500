/*
 * Receives JPush broadcasts, logs the action along with a readable dump of all extras, and
 * forwards custom message text to PushManager under the JPush channel label. Registration,
 * notification, rich push and connection actions are each logged with the one extra they use. Any
 * exception thrown while reading the intent is caught and dropped inside onReceive.
 */
package com.telvozo.cloud.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvozo.cloud.home.push.PushManager;
import com.telvozo.core.util.AppLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches on the action string. Only custom messages reach PushManager; every other action is
 * only logged.
 */
public class JPushDefineReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // dumpExtras runs before any dispatch; a null extras bundle makes it throw, the catch
            // swallows the exception, and no branch runs.
            AppLog.debug2("JPushDefineReceiver", "onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
            // Actions are compared as literal strings, so any action not listed here ends in the
            // final "Unhandled intent" log.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                AppLog.debug2("JPushDefineReceiver", "接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                AppLog.error2("JPushDefineReceiver", "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // processCustomMessage reads the MESSAGE extra again from the bundle rather than
                // reusing the value logged above.
                processCustomMessage(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                AppLog.debug2("JPushDefineReceiver", "接收到推送下来的通知");
                AppLog.debug2("JPushDefineReceiver",
                        "接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                AppLog.debug2("JPushDefineReceiver", "用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                AppLog.debug2("JPushDefineReceiver",
                        "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                AppLog.warn2("JPushDefineReceiver", intent.getAction() + " connected state change to " + connected);
            } else {
                AppLog.debug2("JPushDefineReceiver", "Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // 捕获Receiver Exception
        }
    }
    
    // 打印所有的 intent extra数据
    private static String dumpExtras(Bundle bundle) {
        // Builds one line per extra, each starting with a newline, so the result is empty when the
        // bundle has no keys.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // NOTIFICATION_ID and CONNECTION_CHANGE are read as int and boolean, since
            // Bundle.getString returns null for values that are not strings.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line at all; only an info message is logged.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    AppLog.info2("JPushDefineReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key gets its own line under the bundle key: EXTRA
                    // {"a":1,"b":"x"} adds "[a - 1]" and "[b - x]", because optString turns the
                    // number 1 into "1".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the loop goes on with the remaining keys.
                    AppLog.error2("JPushDefineReceiver", "Get message extra JSON error!");
                }

            } else {
                // Any other key is read with getString, so a non-string value shows as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    
    private void processCustomMessage(Bundle bundle) {
        // The message may be null and is passed to PushManager unchanged.
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        AppLog.debug2("JPushDefineReceiver","processCustomMessage() message:--->" + message);
        PushManager.getInstance().handlePushMessage(message,"极光");
    }
}
