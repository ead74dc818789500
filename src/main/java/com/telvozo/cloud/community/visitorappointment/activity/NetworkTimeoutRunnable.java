package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

/**
 * 网络请求超时
 */
class NetworkTimeoutRunnable implements Runnable {

    final VisitorDetailsActivity activity;

    NetworkTimeoutRunnable(VisitorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted on activity.handler; VisitorDetailsReceiver clears it once a visitor record arrives
        // in time.
        activity.loadingDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
