package com.telvozo.cloud.intercom.listener;

/**
 * Result of the watch-list request: the server's JSON text.
 */
public interface WatchResponseListener {

    void onSuccess(String response);

    void onError(String msg);
}
