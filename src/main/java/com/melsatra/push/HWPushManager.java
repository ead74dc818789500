/*
 * Connects to Huawei Mobile Services with the push API and, once connected, asks it for a push
 * token. getInstance lazily creates the single manager. initialize must be called with a Context
 * before isConnected can report true, since it builds the shared static client, registers this
 * manager for connection callbacks and starts connecting. Success, suspension and failure of the
 * connection are only logged, apart from the token request made on success.
 */
package com.melsatra.push;

import android.content.Context;

import com.gViewerX.util.LogUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.api.HuaweiApiClient.ConnectionCallbacks;
import com.huawei.hms.api.HuaweiApiClient.OnConnectionFailedListener;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

public class HWPushManager implements ConnectionCallbacks,OnConnectionFailedListener {
    /**
     * Static and public, so isConnected and the callbacks read the client built by the last
     * initialize call; it stays null until then.
     */
    public static HuaweiApiClient huaweiApiClient;
    private static HWPushManager mInstance = null;
    private HWPushManager(){
    }
    
    public static HWPushManager getInstance() {
        // The check is repeated inside the lock so that two threads that both saw null create only
        // one instance.
        if(null == mInstance) {
            synchronized(HWPushManager.class) {
                if(null == mInstance) {
                    mInstance = new HWPushManager();
                }
            }
        }
        return mInstance;
    }
    
    public void initialize(Context context){
        huaweiApiClient = new HuaweiApiClient.Builder(context)
        .addApi(HuaweiPush.PUSH_API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
        // Connecting is asynchronous; the outcome arrives later through onConnected or
        // onConnectionFailed on this manager.
        huaweiApiClient.connect();
    }
    
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogUtils.i("HWPushManager.calzz-->>onConnectionFailed, ErrorCode: " + connectionResult.getErrorCode());
    }
    
    @Override
    public void onConnected() {
        LogUtils.i("HWPushManager.clazz-->>onConnected, IsConnected: " + huaweiApiClient.isConnected());
        if (huaweiApiClient.isConnected()) {
            getToken();
        }
    }
    
    @Override
    public void onConnectionSuspended(int cause) {
        LogUtils.i("HWPushManager.clazz-->>onConnectionSuspended, cause: " + cause + ", IsConnected: " + huaweiApiClient.isConnected());
    }
    
    /**
     * This method will interface with HMS to get Push token.
     */
    private void getToken()
    {
        if (!isConnected()) {
            LogUtils.i("HWPushManager.clazz-->>get token failed, HMS is disconnect.");
            return;
        }
        HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient).setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
            }
        });
    }
    
    /**
     * Whether the service is connected.
     * @return {@code true} if HMS service connected, otherwise {@code false}.
     */
    public static boolean isConnected()
    {
        // Also false before initialize has run, because the null test short-circuits before
        // isConnected is called on the client.
        return huaweiApiClient != null && huaweiApiClient.isConnected();
    }
}
