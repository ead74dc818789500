/*
 * Counts down and cancels the given dialog at the end, ticking every 100 ms with no work per tick;
 * the caller must call start().
 */
package com.telvozo.core.util;

import android.app.Dialog;
import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

/**
 * Dialog定时器，倒计时结束后取消dialog
 */

public class DialogTimer extends CountDownTimer {
    /**
     * Held weakly so a pending timer does not keep a closed dialog alive; onFinish skips a
     * collected dialog.
     */
    private WeakReference<Dialog> dialog;

    public DialogTimer(long millisInFuture, Dialog dialog) {
        super(millisInFuture, 100l);
        this.dialog = new WeakReference<>(dialog);
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        Dialog d = dialog.get();
        if (d != null) {
            d.cancel();
        }
    }

}
