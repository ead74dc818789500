/*
 * Only logs each outcome under the AccountUtils tag; failures log the code but not the message.
 */
package com.telvozo.core.util;

import com.telvozo.core.http.net.RequestCallback;

final class LoggingCallback implements RequestCallback {
    @Override
    public void onSuccess(String result) {
        AppLog.info2("AccountUtils", "onSuccess " + result);
    }

    @Override
    public void onFail(int code, String errMsg) {
        AppLog.warn2("AccountUtils", "onFail " + code);
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("AccountUtils", "onCookieExpired");
    }
}
