/*
 * Watches connectivity changes for DongCallActivity and logs an error when the network is missing
 * or disconnected. The connected state and all other states take no action.
 */
package com.telvozo.cloud.dongdong.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvozo.core.network.NetworkChangeListener;
import com.telvozo.core.util.AppLog;

class NetworkStateListener implements NetworkChangeListener {

    NetworkStateListener(DongCallActivity activity) {
        this.activity = activity;
    }

    final DongCallActivity activity;

    @Override
    public void onNetworkChanged(Context context, NetworkInfo curNetworkInfo,
                                 ConnectivityManager cm) {
        // A null NetworkInfo is handled the same as DISCONNECTED.
        if (curNetworkInfo == null ||
                curNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
            AppLog.error2("DongCallActivity", "network unreachable");
        } else {
            if (curNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            }
        }
    }

}
