/*
 * Hosts a looper thread for DecodeHandler. run prepares the looper and builds the handler on this
 * thread so it binds to that looper. It then opens the latch and loops until the handler quits.
 * getHandler blocks until the latch opens, so it must be called only after start(), or it waits
 * forever.
 */
package com.telvozo.cloud.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.telvozo.cloud.zxing.camera.CameraManager;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the main thread stays free.
 */
public final class DecodeThread extends Thread {

    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CameraManager cameraManager, Handler resultHandler) {
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
    }

    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // continue
        }
        // If the wait was interrupted, this may still be null.
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(cameraManager, resultHandler);
        handlerReady.countDown();
        Looper.loop();
    }
}
