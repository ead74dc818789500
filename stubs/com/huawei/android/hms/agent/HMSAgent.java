// Stand-in for HMSAgent: init, connect and Push.getToken over the HuaweiApiClient stand-in.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import java.util.ArrayList;
import java.util.List;

public final class HMSAgent {
    private static Context appContext;
    private static HuaweiApiClient client;
    private static final List<ConnectHandler> waiting = new ArrayList<>();

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        if (application == null) {
            return false;
        }
        appContext = application;
        return true;
    }

    /** The handler gets 0 once the client is connected, else the error code. */
    public static void connect(Activity activity, ConnectHandler handler) {
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
        if (appContext == null) {
            handler.onConnect(-1000);
            return;
        }
        if (client != null && client.isConnected()) {
            handler.onConnect(0);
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
        List<ConnectHandler> handlers = new ArrayList<>(waiting);
        waiting.clear();
        for (ConnectHandler h : handlers) {
            h.onConnect(rst);
        }
    }

    public static final class Push {
        private Push() {
        }

        /** Connects first if needed; the token itself arrives at the app's PushReceiver.onToken. */
        public static void getToken(final GetTokenHandler handler) {
            connect(null, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    if (rst != 0) {
                        handler.onResult(rst);
                        return;
                    }
                    HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(new ResultCallback<TokenResult>() {
                        @Override
                        public void onResult(TokenResult result) {
                            handler.onResult(result.getStatusCode());
                        }
                    });
                }
            });
        }
    }
}
