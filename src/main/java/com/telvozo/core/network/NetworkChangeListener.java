package com.telvozo.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Told by NetworkStatus when the connectivity of the device changes.
 */
public interface NetworkChangeListener {
    void onNetworkChanged(Context context, NetworkInfo networkInfo, ConnectivityManager connectivityManager);
}
