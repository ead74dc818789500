/*
 * Text view that counts whole seconds down once a second with a CountDownTimer and calls its
 * callback once when the time runs out. start() cancels any running count first, so at most one
 * timer runs per view; stop() cancels without calling the callback.
 */
package com.telvozo.core.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left ("10s") and tells its callback when they have run out.
 */
public class CountdownConfirmTimer extends TextView {
    private long seconds = 10;
    private CountdownTimerListener callback;
    private CountDownTimer timer;

    public CountdownConfirmTimer(Context context) {
        super(context);
    }

    public CountdownConfirmTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(CountdownTimerListener callback) {
        this.callback = callback;
    }

    public void setSeconds(long seconds) {
        // Read by the next start(); a count that is already running keeps its old length.
        this.seconds = seconds;
    }

    public void start() {
        stop();
        setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 9001 ms shows "10s" and 9000 ms shows "9s".
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                setText("0s");
                // Cleared before the callback runs, so a stop() made from within the callback
                // finds nothing to cancel.
                timer = null;
                if (callback != null) {
                    callback.onTimerFinished();
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
