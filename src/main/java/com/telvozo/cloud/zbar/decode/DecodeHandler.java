package com.telvozo.cloud.zbar.decode;

import android.os.Handler;
import android.os.Message;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.activity.ZbarCaptureActivity;
import com.telvozo.cloud.zbar.camera.CameraManager;

/**
 * Runs scanning on the scan screen's thread: starts the decode thread and the preview, hands each
 * frame to the decode thread, asks for the next one after a miss and gives a result to the screen.
 */
public final class DecodeHandler extends Handler {
    private final ZbarCaptureActivity activity;
    private final DecodeThread decodeThread;
    private boolean running;

    public DecodeHandler(ZbarCaptureActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Focus again and again while scanning.
            if (running) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            running = false;
            activity.handleDecode((String) message.obj);
        } else if (message.what == R.id.decode_failed) {
            if (running) {
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
    }
}
