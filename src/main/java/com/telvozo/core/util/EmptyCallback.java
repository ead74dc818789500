/*
 * Ignores every outcome of a request; all three callback methods do nothing.
 */
package com.telvozo.core.util;

import com.telvozo.core.http.net.RequestCallback;

final class EmptyCallback implements RequestCallback {
    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onCookieExpired() {

    }
}
