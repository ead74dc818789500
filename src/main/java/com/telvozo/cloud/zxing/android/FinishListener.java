package com.telvozo.cloud.zxing.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the scanner when its error dialog is confirmed or cancelled, or when the inactivity
 * timer runs out.
 */
public final class FinishListener implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activityToFinish.finish();
    }
}
