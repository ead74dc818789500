// Stand-in for HMSAgent (com.huawei.android.hms.agent.a_2, the name the code calls): init, connect and push getToken over the HuaweiApiClient stand-in.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static Context appContext;
    private static HuaweiApiClient client;
    private static final List<com.huawei.android.hms.agent.common.a.a_2> waiting = new ArrayList<>();

    private a_2() {
    }

    /** HMSAgent.init */
    public static boolean a(Application application) {
        if (application == null) {
            return false;
        }
        appContext = application;
        return true;
    }

    /** HMSAgent.connect: the handler gets 0 once the client is connected, else the error code. */
    public static void a(Activity activity, com.huawei.android.hms.agent.common.a.a_2 handler) {
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
        if (appContext == null) {
            handler.a(-1000);
            return;
        }
        if (client != null && client.isConnected()) {
            handler.a(0);
            return;
        }
        waiting.add(handler);
        if (client != null) {
            return;
        }
        client = new HuaweiApiClient.Builder(appContext)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        notifyWaiting(0);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        client = null;
                        notifyWaiting(result.getErrorCode());
                    }
                })
                .build();
        client.connect();
    }

    private static void notifyWaiting(int rst) {
        List<com.huawei.android.hms.agent.common.a.a_2> handlers = new ArrayList<>(waiting);
        waiting.clear();
        for (com.huawei.android.hms.agent.common.a.a_2 h : handlers) {
            h.a(rst);
        }
    }

    /** HMSAgent.Push.getToken: connects first if needed; the token itself arrives at the app's PushReceiver.onToken. */
    public static void a(final com.huawei.android.hms.agent.a.a.a_2 handler) {
        a(null, new com.huawei.android.hms.agent.common.a.a_2() {
            @Override
            public void a(int rst) {
                if (rst != 0) {
                    handler.a(rst);
                    return;
                }
                HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(new ResultCallback<TokenResult>() {
                    @Override
                    public void onResult(TokenResult result) {
                        handler.a(result.getStatusCode());
                    }
                });
            }
        });
    }
}
