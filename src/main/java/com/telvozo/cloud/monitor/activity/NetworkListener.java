/*
 * Network change listener for the video monitor screen. When the network is lost, it hangs up the
 * monitor and tells the user there is no network.
 */
package com.telvozo.cloud.monitor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvozo.cloud.R;
import com.telvozo.core.network.NetworkChangeListener;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class NetworkListener implements NetworkChangeListener {
    final VideoMonitorActivity activity;


    NetworkListener(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }

    @Override
    public void onNetworkChanged(Context context, NetworkInfo networkInfo, ConnectivityManager
            connectivityManager) {
        // A null NetworkInfo counts as disconnected. The activity hangs up before the toast is
        // shown, and return skips the connected check.
        if ((networkInfo == null) || (networkInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
            AppLog.error2("VideoMonitorActivity", "network unreachable");
            activity.hangUp();
            ToastUtils.showToast(activity, R.string.err_no_network);
            return;
        }
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {

        }
    }
}
