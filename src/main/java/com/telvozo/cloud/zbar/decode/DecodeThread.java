/*
 * Runs a thread with its own Looper and creates a DecodeThreadHandler for the activity on that
 * thread. getHandler blocks the caller on a one-shot latch until run has created the handler, so
 * messages can be posted to it right away.
 */
package com.telvozo.cloud.zbar.decode;

import android.os.Handler;
import android.os.Looper;

import com.telvozo.cloud.house.activity.ZbarCaptureActivity;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程
 * 
 * 
 */
final class DecodeThread extends Thread {

    private final ZbarCaptureActivity activity;

    private Handler handler;

    private final CountDownLatch latch;


    DecodeThread(ZbarCaptureActivity activity) {
        this.activity = activity;
        latch = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            // Waits for run to count down. If interrupted first, the field may still be null when
            // returned.
            latch.await();
        }
        catch (InterruptedException ie) {
        }

        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeThreadHandler(activity);
        // Counted down only after the handler is assigned, so an uninterrupted getHandler never
        // sees null.
        latch.countDown();
        Looper.loop();
    }

}
