/*
 * Posted ten seconds after a visitor request is sent; when it runs, it hides the loading dialog,
 * ends the list's refresh or load-more state and shows a network-unreachable toast.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class NetworkTimeoutTask implements Runnable {

    final CloudIntercomActivity activity;

    NetworkTimeoutTask(CloudIntercomActivity cloudIntercomActivity) {
        this.activity = cloudIntercomActivity;
    }

    @Override public void run() {
        activity.progressDialog.cancel();
        activity.finishLoading();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
