/*
 * Keeps one delayed FinishListener posted on the main looper. Each onActivity call removes it and
 * posts it again, which restarts the five-minute count. onPause removes it and blocks reposting
 * until onResume. shutdown removes it without changing the paused flag.
 */
package com.telvozo.cloud.zxing.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan while it is in the foreground.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;
    private boolean paused;

    public InactivityTimer(Activity activity) {
        finishTask = new FinishListener(activity);
        // Starts the countdown at construction, so no separate start call is needed.
        onActivity();
    }

    public synchronized void onActivity() {
        handler.removeCallbacks(finishTask);
        if (!paused) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onPause() {
        paused = true;
        handler.removeCallbacks(finishTask);
    }

    public synchronized void onResume() {
        paused = false;
        onActivity();
    }

    public synchronized void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
