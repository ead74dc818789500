/*
 * Drives the zxing scan loop on the main looper together with its own DecodeThread and the
 * CameraManager. The constructor starts both the decode thread and the preview, then asks for a
 * frame to go to the decode thread's handler as DECODE. DECODE_SUCCEEDED hands the Result to the
 * activity and requests no further frame. DECODE_FAILED asks for the next frame. quitSynchronously
 * must be the last call.
 */
package com.telvozo.cloud.zxing.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.telvozo.cloud.house.activity.ZxingCaptureActivity;
import com.telvozo.cloud.zxing.camera.CameraManager;
import com.telvozo.cloud.zxing.decode.DecodeThread;

/**
 * Runs the scan loop on the main thread: asks the camera for a frame, lets the decode thread look
 * at it and either hands the result to the activity or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int QUIT = 4;
    /** Torch switched on; ZxingCaptureActivity.updateFlashState shows "on" for this value. */
    public static final int FLASH_OPEN = 8;
    public static final int FLASH_CLOSE = 9;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ZxingCaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(ZxingCaptureActivity activity, CameraManager cameraManager) {
        // Bound to the main looper, so decode replies and flash messages run on the UI thread
        // whichever thread constructs the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(cameraManager, this);
        decodeThread.start();
        // Starts as SUCCESS so that restartPreviewAndDecode below takes its branch and asks for
        // the first frame.
        state = State.SUCCESS;

        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            case FLASH_OPEN:
            case FLASH_CLOSE:
                activity.updateFlashState(message.what);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), QUIT);
        quit.sendToTarget();
        try {
            // Waits at most half a second for the decode thread to end; an interrupt just cuts the
            // wait short.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Removes results queued before the decode thread stopped, so none reaches the activity
        // after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            activity.drawViewfinder();
        }
    }
}
