/*
 * Closes progressDialog and shows error_network_unreachable, the same steps and message as this
 * activity's network-error runnable.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class TalkbackToPhoneTimeoutRunnable implements Runnable {
    final TalkbackToPhoneSetActivity activity;

    TalkbackToPhoneTimeoutRunnable(TalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressDialog.cancel();
        ToastUtils.showToast(this.activity.context, R.string.error_network_unreachable);
    }
}
