/*
 * Runs 10 s after AlarmRecordDetailsActivity requests a record and closes its loading dialog with
 * a network error toast; onDestroy removes it if the screen closes first.
 */
package com.telvozo.cloud.community.alarm.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class DetailTimeoutTask implements Runnable {

    final AlarmRecordDetailsActivity activity;

    DetailTimeoutTask(AlarmRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
