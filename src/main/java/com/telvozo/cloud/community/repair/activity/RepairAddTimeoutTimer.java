/*
 * Timeout for a repair submission. When it runs out it dismisses the loading dialog, shows a
 * network-unreachable toast and clears the activity's countDownTimer field; onTick does nothing.
 */
package com.telvozo.cloud.community.repair.activity;

import android.os.CountDownTimer;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class RepairAddTimeoutTimer extends CountDownTimer {
    final RepairAddActivity activity;

    RepairAddTimeoutTimer(RepairAddActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
        // The null check covers a field that is already cleared; cancelling a timer that has
        // already finished does no harm.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }
}
