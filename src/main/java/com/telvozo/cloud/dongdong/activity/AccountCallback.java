/*
 * Receives account events from the Dong SDK on behalf of DongCallActivity. Authentication results
 * and user errors are only logged under the DongCallActivity tag and answered with 0, and the
 * activity is not changed.
 */
package com.telvozo.cloud.dongdong.activity;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongAccountCallbackImp;
import com.melsatra.jnisdk.InfoUser;
import com.telvozo.core.util.AppLog;

class AccountCallback extends AbstractDongCallbackProxy$DongAccountCallbackImp {

    AccountCallback(DongCallActivity activity) {
        this.activity = activity;
    }

    final DongCallActivity activity;

    @Override
    public int onAuthenticate(InfoUser tInfo) {
        AppLog.info2("DongCallActivity", "AccountCallbackImp.onAuthenticate.tInfo:" + tInfo);
        return 0;
    }

    @Override
    public int onUserError(int nErrNo) {
        AppLog.info2("DongCallActivity", "AccountCallbackImp.onUserError.nErrNo:" + nErrNo);
        return 0;
    }

}
