/*
 * Outcomes that HttpRequest posts on the main thread for each request.
 */
package com.telvozo.core.http.net;

public interface RequestCallback {
    void onSuccess(String data);

    void onFail(int code, String msg);

    void onCookieExpired();
}
