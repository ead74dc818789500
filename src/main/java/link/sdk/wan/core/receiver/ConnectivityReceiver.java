/*
 * Turns connectivity broadcasts into open and close requests on one HeartbeatService. It compares
 * the new state with the flag the service keeps, so only changes cause any action.
 */
package link.sdk.wan.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvozo.cloud.intercom.service.HeartbeatService;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Opens the keep-alive link of HeartbeatService when a network comes and closes it when it goes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public final HeartbeatService service;

    public ConnectivityReceiver(HeartbeatService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as
        // disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        IntercomLogUtils.i("ConnectivityReceiver", "connected = " + connected);
        // Repeated broadcasts with the same state do nothing. If the flag is false and a connected
        // broadcast arrives, the flag becomes true and one open is requested; a second connected
        // broadcast then finds the two states equal.
        if (connected != HeartbeatService.isWanConnected(service)) {
            HeartbeatService.setWanConnected(service, connected);
            if (connected) {
                HeartbeatService.requestOpenWanConn(service);
            } else {
                HeartbeatService.requestCloseWanConn(service);
            }
        }
    }
}
