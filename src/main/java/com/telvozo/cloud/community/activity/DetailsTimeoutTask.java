/*
 * Runs 10 seconds after a detail query unless DetailsReceiver removes it first, closing the
 * loading dialog and showing a network-unreachable toast.
 */
package com.telvozo.cloud.community.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class DetailsTimeoutTask implements Runnable {
    final AnnouncementDetailsActivity activity;

    DetailsTimeoutTask(AnnouncementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
