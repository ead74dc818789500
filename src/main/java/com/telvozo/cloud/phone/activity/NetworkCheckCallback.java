/*
 * Network change listener for an IncomingCallActivity. When connectivity is lost it logs the
 * event, calls scheduleTimeout on the activity and shows a no-network toast.
 */
package com.telvozo.cloud.phone.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvozo.cloud.R;
import com.telvozo.core.network.NetworkChangeListener;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class NetworkCheckCallback implements NetworkChangeListener {
    final IncomingCallActivity activity;

    NetworkCheckCallback(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged(Context context, NetworkInfo info, ConnectivityManager manager) {
        // A null NetworkInfo is handled the same way as a DISCONNECTED state.
        if (info == null || info.getState() == NetworkInfo.State.DISCONNECTED) {
            AppLog.error2("IncomingCallActivity", "network unreachable");
            activity.scheduleTimeout();
            ToastUtils.showToast(activity, R.string.err_no_network);
        } else if (info.getState() == NetworkInfo.State.CONNECTED) {

        }
    }
}
