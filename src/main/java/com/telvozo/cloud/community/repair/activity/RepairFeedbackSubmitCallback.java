/*
 * Callback of the feedback submit dialog. onSuccess sends the feedback and then dismisses.
 * onFailure dismisses, sets the activity's rehandle flag and sends the feedback. One second later,
 * on the main thread, RepairFeedbackDelayConsumer then sends the rehandle request.
 */
package com.telvozo.cloud.community.repair.activity;

import android.annotation.SuppressLint;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class RepairFeedbackSubmitCallback implements SimpleCallback {
    final RepairFeedbackActivity activity;
    final ConfirmDialog dialog;

    RepairFeedbackSubmitCallback(RepairFeedbackActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        activity.sendFeedback();
        dialog.dismiss ();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onFailure() {
        dialog.dismiss ();
        // The flag is set before sendFeedback, so that call already sees it as true.
        activity.rehandle = true;
        activity.sendFeedback();
        //延时1秒后在主线程发送重新处理请求
        Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(Schedulers.from(new MainThreadExecutor()))
                .subscribe(new RepairFeedbackDelayConsumer(this));
    }
}
