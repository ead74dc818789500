/*
 * Loading timeout for RepairFeedbackActivity: when it finishes it logs, calls dismissLoading and
 * clears the activity's countDownTimer field; onTick is empty.
 */
package com.telvozo.cloud.community.repair.activity;

import android.os.CountDownTimer;
import android.util.Log;

class RepairFeedbackSecondTimer extends CountDownTimer {
    final RepairFeedbackActivity activity;

    RepairFeedbackSecondTimer(RepairFeedbackActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.v ("RepairFeedbackActivity", "onFinish");
        activity.dismissLoading();
        // RepairFeedbackTimer shares this field, so whichever timer finishes cancels and clears
        // whatever timer the field holds at that moment.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel ();
            activity.countDownTimer = null;
        }
    }
}
