/*
 * Closes progressDialog and shows error_network_unreachable. If this is posted on
 * activity.handler, TalkbackToPhoneSyncReceiver drops it when a reply arrives first.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class TalkbackToPhoneNetworkErrorRunnable implements Runnable {
    final TalkbackToPhoneSetActivity activity;

    TalkbackToPhoneNetworkErrorRunnable(TalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressDialog.cancel();
        ToastUtils.showToast(this.activity.context, R.string.error_network_unreachable);
    }
}
