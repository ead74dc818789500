/*
 * Runs 10 seconds after a list query unless ListReceiver clears it first, ending the loading state
 * and showing a network-unreachable toast.
 */
package com.telvozo.cloud.community.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class ListTimeoutTask implements Runnable {
    final AnnouncementListActivity activity;

    ListTimeoutTask(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
