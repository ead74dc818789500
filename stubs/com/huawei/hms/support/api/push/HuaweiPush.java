// Stand-in for HMS push (com.huawei.hms.support.api.push.HuaweiPush): getToken keeps one device token and delivers it to the app's PushReceivers by the REGISTRATION broadcast.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HuaweiPush {
    public static final Api<Object> PUSH_API = new Api<>("HuaweiPush.API");

    public static class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (client == null || !client.isConnected()) {
                return new PendingResult<>(new TokenResult(907135001));
            }
            Context context = client.getContext();
            SharedPreferences sp = context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
            String token = sp.getString("token", "");
            if (token.isEmpty()) {
                // A random value kept in app preferences stands in for the server-issued token, so
                // it stays the same until app data is cleared.
                token = "0" + UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("token", token).commit();
            }
            Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token.getBytes(StandardCharsets.UTF_8));
            context.sendBroadcast(intent);
            return new PendingResult<>(new TokenResult(0));
        }
    }
}
