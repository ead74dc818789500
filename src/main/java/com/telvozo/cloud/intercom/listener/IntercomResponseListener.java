package com.telvozo.cloud.intercom.listener;

/**
 * Result of an intercom account request (login, logout).
 */
public interface IntercomResponseListener {

    void onSuccess();

    void onError(String msg);
}
