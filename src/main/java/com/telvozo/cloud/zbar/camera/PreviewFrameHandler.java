/*
 * Delivers one camera preview frame to a Handler as a message whose arg1 and arg2 are the preview
 * width and height and whose obj is the raw frame bytes. In repeating mode it unregisters itself
 * on the first frame. In both modes it drops the handler after sending, so
 * CameraManager.requestPreviewFrame must be called again for each further frame.
 */
package com.telvozo.cloud.zbar.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewFrameHandler implements Camera.PreviewCallback {

    private final String tag = "PreviewCallback";
    private final boolean oneShot;
    private Handler handler;
    private int message;

    public PreviewFrameHandler(CameraConfigManager configManager, boolean oneShot) {
        this.oneShot = oneShot;
    }

    public void setHandler(Handler handler, int msg) {
        this.handler = handler;
        this.message = msg;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Unregisters the repeating callback so that only one frame is handled per request; a
        // one-shot callback needs no removal.
        if (!this.oneShot) camera.setPreviewCallback(null);

        if (this.handler != null) {
            // The size is read from the camera's current parameters for each frame, so the
            // receiver can interpret the byte array, for example 640 by 480.
            Camera.Size size = camera.getParameters().getPreviewSize();
            Message dataMsg = this.handler.obtainMessage(message, size.width, size.height, data);
            dataMsg.sendToTarget();
            // Dropping the handler ensures one message per request, even if another frame arrives.
            handler = null;
        } else {
            Log.d(tag, "Got preview callback, but no handler for it");
        }
    }
}
