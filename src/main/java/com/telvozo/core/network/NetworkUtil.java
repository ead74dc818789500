package com.telvozo.core.network;

/**
 * Kept for the callers that ask here; NetworkStatus does the work.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        return NetworkStatus.isNetworkAvailable();
    }
}
