/*
 * A request callback that only logs: failures are logged with their error code and cookie expiry
 * as a warning, both under the activity's tag, while successful responses are ignored.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;

class LogRequestCallback implements RequestCallback {
    private final VisitorAppointmentActivity activity;

    LogRequestCallback(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        AppLog.error2("VisitorAppointmentActivity", "onFail:" + errorCode);
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("VisitorAppointmentActivity", "onCookieExpired");
    }
}
