/*
 * Imports the house list from a successful response, then passes every outcome on to nextCallback,
 * logging failures and cookie expiry.
 */
package com.telvozo.core.util;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.http.net.RequestCallback;

final class HomeListCallback implements RequestCallback {
    /**
     * Called with no null check, so it must not be null.
     */
    final RequestCallback nextCallback;

    HomeListCallback(RequestCallback nextCallback) {
        this.nextCallback = nextCallback;
    }

    @Override
    public void onSuccess(String result) {
        HouseDao.getInstance().importHouses(result);
        nextCallback.onSuccess(result);
    }

    @Override
    public void onFail(int code, String msg) {
        AppLog.error2("AccountUtils", "getHomeList onFail code:" + code);
        nextCallback.onFail(code, msg);
    }

    @Override
    public void onCookieExpired() {
        AppLog.error2("AccountUtils", "getHomeList onCookieExpired");
        nextCallback.onCookieExpired();
    }
}
