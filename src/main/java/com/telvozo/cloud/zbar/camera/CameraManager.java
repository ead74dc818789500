/*
 * Process-wide owner of the single hardware camera, built once by init and then fetched with get.
 * The expected order is open with a surface, startPreview, then requestPreviewFrame and
 * requestAutoFocus, with stopPreview and close afterwards. Frames and focus results come back as
 * Handler messages through PreviewFrameHandler and AutoFocusHandler. CameraConfigManager reads
 * settings from the camera on its first open and applies them on every open, and CameraLifecycle
 * is told when the camera opens and before it is released.
 */
package com.telvozo.cloud.zbar.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    /**
     * Parsed from the SDK string once when the class loads.
     */
    static final int sdkVersion;
    private static CameraManager instance;
    private final boolean oneShotPreview;
    private final PreviewFrameHandler previewCallback;
    private final AutoFocusHandler autoFocusCallback;
    private final Context context;
    private final CameraConfigManager configManager;
    private Camera camera;
    private boolean initialized;
    private boolean previewing;

    static {
        int sdkVer;
        try {
            sdkVer = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            // A non-numeric SDK string is treated as a very new platform.
            sdkVer = 10000;
        }
        sdkVersion = sdkVer;
    }

    /**
     * Only the first context is kept, and later calls do nothing. get returns null until init has
     * run.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager get() {

        return instance;
    }

    private CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
        // An API level above 3 selects one-shot preview callbacks; otherwise a repeating callback
        // is used and removed by hand.
        this.oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
        this.previewCallback = new PreviewFrameHandler(this.configManager, this.oneShotPreview);
        this.autoFocusCallback = new AutoFocusHandler();
    }

    /**
     * Does nothing while a camera is already held. If Camera.open returns null, it throws
     * IOException before anything is configured.
     */
    public void open(SurfaceHolder surfaceHolder) throws IOException {
        if (this.camera == null) {
            this.camera = Camera.open();
            if (this.camera == null) throw new IOException();
            this.camera.setPreviewDisplay(surfaceHolder);

            // initialized is never reset, not even by close, so settings are read from the
            // hardware only once for each CameraManager, while configureCamera runs on every open.
            if (!this.initialized) {
                this.initialized = true;
                this.configManager.initFromCamera(this.camera);
            }
            this.configManager.configureCamera(this.camera);
            CameraLifecycle.onOpened();
        }
    }

    public void close() {
        if (this.camera != null) {
            // CameraLifecycle is notified before release, while the camera is still valid.
            CameraLifecycle.onClosing();
            this.camera.release();
            this.camera = null;
        }
    }

    public void startPreview() {
        // The previewing flag keeps repeated calls from restarting an already running preview.
        if (this.camera != null && !this.previewing) {
            this.camera.startPreview();
            this.previewing = true;
        }
    }

    public void stopPreview() {
        if ((this.camera != null) && this.previewing) {
            // A repeating callback would otherwise stay registered; a one-shot callback removes
            // itself after firing.
            if (!this.oneShotPreview) {
                this.camera.setPreviewCallback(null);
            }
            this.camera.stopPreview();
            // Clearing both handlers makes any callback that arrives late only log, instead of
            // messaging a receiver that has stopped.
            this.previewCallback.setHandler(null, 0);
            this.autoFocusCallback.setHandler(null, 0);
            this.previewing = false;
        }
    }

    /**
     * Only acts while previewing. Each call delivers at most one frame, since PreviewFrameHandler
     * drops its handler after sending.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (this.camera != null && this.previewing) {
            this.previewCallback.setHandler(handler, message);
            if (this.oneShotPreview)
                this.camera.setOneShotPreviewCallback(this.previewCallback);
            else
                this.camera.setPreviewCallback(this.previewCallback);
        }
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     *
     * @param handler Handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    public void requestAutoFocus(Handler handler, int message) {
        // 请求自动聚焦，但是只有在预览时，才可以请求
        if ((this.camera != null) && this.previewing) {

            //将指定的hanlder赋予自动聚焦回调处理器中
            this.autoFocusCallback.setHandler(handler, message);
            //请求自动聚焦，只能请求一次
            this.camera.autoFocus(this.autoFocusCallback);
        }
    }

    /**
     * Reads the current parameters, changes only the flash mode, and writes them back, leaving the
     * other settings as they were.
     */
    public void turnOffFlash() {
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(parameters);
        }
    }
}
