/*
 * Answers questions about the device's active network through the system connectivity service, and
 * forwards connectivity-change broadcasts to a single static listener. The receiver is created and
 * registered with the application context the first time setListener runs; later calls only swap
 * the listener. clearListener drops the listener and unregisters the receiver, so the next
 * setListener registers a fresh one.
 */
package com.telvozo.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.core.util.AppLog;

/**
 * Connectivity of the device, and one listener that is told when it changes.
 */
public class NetworkStatus {
    private static final String TAG = "NetworkStatus";

    private static NetworkChangeListener listener;
    private static BroadcastReceiver receiver;

    private static ConnectivityManager getManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Null when the service is missing or no network is active; every check below treats null as
     * not connected.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = getManager(context);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        return isAnyNetworkConnected(CloudApplication.getContext());
    }

    /**
     * Stricter than isNetworkConnected, because the active network must also report itself
     * available.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveInfo(CloudApplication.getContext());
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isAnyNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiReady(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isEthernetConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", ... of the connected network; "" when there is none.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveInfo(CloudApplication.getContext());
        if (info == null || !info.isConnected() || info.getTypeName() == null) {
            return "";
        }
        return info.getTypeName();
    }

    /**
     * Passing null keeps the receiver registered but makes it ignore broadcasts until a listener
     * is set again.
     */
    public static synchronized void setListener(NetworkChangeListener networkChangeListener) {
        listener = networkChangeListener;
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Read once into a local, so the listener that was checked is the one called
                    // even if another thread changes the field in between.
                    NetworkChangeListener current = listener;
                    if (current != null) {
                        ConnectivityManager cm = getManager(context);
                        // info is null when the change left no active network, and the listener
                        // receives that null.
                        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                        AppLog.info2(TAG, "network changed: " + info);
                        current.onNetworkChanged(context, info, cm);
                    }
                }
            };
            CloudApplication.getContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void clearListener() {
        listener = null;
        if (receiver != null) {
            try {
                // Unregistering a receiver the system does not know throws
                // IllegalArgumentException, which is only logged; the field is cleared either way.
                CloudApplication.getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                AppLog.warn2(TAG, "receiver not registered");
            }
            receiver = null;
        }
    }
}
