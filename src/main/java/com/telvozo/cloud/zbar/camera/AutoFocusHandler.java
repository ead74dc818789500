/*
 * Passes the camera's autofocus result to a Handler as a message with the set what value, the
 * success flag as a Boolean, delivered 1.5 seconds later. CameraManager sets the handler before
 * each autofocus request and clears it when the preview stops. The handler is dropped after one
 * message, so each later result needs a fresh setHandler call.
 */
package com.telvozo.cloud.zbar.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
    private Handler handler;
    private int messageWhat;

    AutoFocusHandler() {
    }

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageWhat = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
            // A delay of 1500 ms, so whoever receives the message and asks to focus again does so
            // at most about every 1.5 seconds.
            handler.sendMessageDelayed(message, 1500L);
            // Clearing the handler here means a second callback without a new setHandler only
            // logs.
            handler = null;
        } else {
            Log.d("AutoFocusCallback", "Got auto-focus callback, but no handler for " +
                    "it");
        }
    }
}
