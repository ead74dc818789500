/*
 * Receives login, error and list-change events forwarded by DongAccountCallback.
 */
package com.telvozo.cloud.dongdong.callback;

public interface DongAccountListener {
    void onListUpdated();

    void onError(int errorCode);

    void onLogin();
}
