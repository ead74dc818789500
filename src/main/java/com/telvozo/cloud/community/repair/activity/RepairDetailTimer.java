/*
 * Loading timeout for RepairDetailActivity: when it ends it logs, dismisses the loading dialog and
 * clears the activity's loadingTimer field; ticks are ignored.
 */
package com.telvozo.cloud.community.repair.activity;

import android.os.CountDownTimer;
import android.util.Log;

class RepairDetailTimer extends CountDownTimer {
    final RepairDetailActivity activity;

    RepairDetailTimer(RepairDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.v ("RepairDetailActivity", "onFinish");
        activity.dismissLoadingDialog();
        // The field cleared here is loadingTimer, where the detail activity keeps this timer, not
        // countDownTimer.
        if (activity.loadingTimer != null) {
            activity.loadingTimer.cancel ();
            activity.loadingTimer = null;
        }
    }
}
