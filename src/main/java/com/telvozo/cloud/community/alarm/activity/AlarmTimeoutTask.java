/*
 * Fires 10 s after AlarmActivity.loadData unless a handled reply clears the handler first. It
 * closes whichever spinner direction names and shows a network error toast.
 */
package com.telvozo.cloud.community.alarm.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class AlarmTimeoutTask implements Runnable {
    final AlarmActivity activity;

    AlarmTimeoutTask(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
