/*
 * RxJava consumer that runs when the one-second timer from RepairFeedbackSubmitCallback fires; it
 * ignores the emitted Long and calls sendRehandle on that callback's activity.
 */
package com.telvozo.cloud.community.repair.activity;

class RepairFeedbackDelayConsumer implements io.reactivex.functions.Consumer {
    final RepairFeedbackSubmitCallback callback;

    RepairFeedbackDelayConsumer(RepairFeedbackSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        onDelayFinished((Long) value);
    }

    public void onDelayFinished(Long aLong) {
        callback.activity.sendRehandle ();
    }
}
