/*
 * Handles the camera in three layers. openDriver opens and configures the camera. startPreview and
 * stopPreview switch the preview on and off. requestPreviewFrame arms a one-shot callback whose
 * frame goes to the handler and message stored with it. Calls must follow that order, since each
 * later step does nothing while camera is null or the preview is off. The scan box is computed
 * lazily from the screen size, cached and scaled into preview coordinates for
 * buildLuminanceSource. The camera-facing public methods are synchronized on the manager, and the
 * frame callback reads its target under the same lock.
 */
package com.telvozo.cloud.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.telvozo.cloud.zxing.android.CaptureActivityHandler;
import com.telvozo.cloud.zxing.config.ZxingConfig;
import com.telvozo.core.util.AppLog;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, runs its preview on the scanner's surface and hands single preview frames
 * to the decode thread. The screen is taken as portrait, so the preview is turned by 90 degrees.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final String TAG = "CameraManager";
    /**
     * Bounds in pixels for the side of the on-screen scan box.
     */
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Context context;
    private Camera camera;
    /**
     * True between startPreview and stopPreview or closeDriver; requestPreviewFrame does nothing
     * while it is false.
     */
    private boolean previewing;
    /**
     * Filled by openDriver from the default display; a zero width makes getFramingRect return
     * null.
     */
    private final Point screenResolution = new Point();
    /** Preview size as the camera delivers it (landscape: x is the long side). */
    private final Point previewResolution = new Point();
    private Rect framingRect;
    private Rect framingRectInPreview;

    /**
     * Target of the next one-shot frame. requestPreviewFrame sets it, and the callback or
     * stopPreview clears it, so each request delivers at most one frame.
     */
    private Handler previewHandler;
    private int previewMessage;
    private final Camera.PreviewCallback previewCallback = new FramePreviewCallback();

    /** The scanner options do not change how the camera runs; the box is drawn by ViewfinderView. */
    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when the device has none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The screen size must be read before findBestPreviewSize, which scores the supported
        // sizes against it.
        display.getSize(screenResolution);

        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size best = findBestPreviewSize(parameters);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // A rejected parameter set is logged, and the camera keeps running with its previous
        // settings.
        try {
            theCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            AppLog.warn(TAG, "camera rejected parameters", e);
        }
        theCamera.setDisplayOrientation(90);

        // Reads the size back from the camera rather than using best, so previewResolution holds
        // what the camera actually delivers, even after a rejected set.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewResolution.set(size.width, size.height);
    }

    /** The supported size whose aspect is nearest to the (landscape) screen's. */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int longSide = Math.max(screenResolution.x, screenResolution.y);
        int shortSide = Math.min(screenResolution.x, screenResolution.y);
        double screenAspect = shortSide == 0 ? 0 : (double) longSide / shortSide;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes with zero height are skipped so the aspect never divides by zero.
            if (size.height == 0) {
                continue;
            }
            double aspect = (double) size.width / size.height;
            // The 10000 weight makes aspect dominate, and width only separates near ties; e.g. for
            // a 1920x1080 screen, 1280x720 scores 0+640=640 while 1600x1200 scores about
            // 4444+320=4764.
            double score = Math.abs(aspect - screenAspect) * 10000 + Math.abs(size.width - longSide);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            // Releasing also drops both cached boxes, so the next openDriver leads to boxes
            // recomputed for possibly new screen and preview sizes.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Drops a pending frame target, so a callback still in flight delivers nothing.
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with arg1/arg2 the frame width and
     * height and obj the YUV bytes.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // A second request before the frame arrives overwrites the target; the callback sends
            // to whichever handler is stored at that moment.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Toggles the torch and tells handler the new state (FLASH_OPEN or FLASH_CLOSE). */
    public synchronized void switchFlashLight(Handler handler) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Any flash mode other than torch, including null, counts as off and switches to torch.
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            AppLog.warn(TAG, "flash mode not supported", e);
            // On rejection the handler is not told, so the shown flash state stays as it was.
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(on ? CaptureActivityHandler.FLASH_CLOSE : CaptureActivityHandler.FLASH_OPEN);
        }
    }

    /** The scan box on screen: a centred square of 5/8 of the screen width. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || screenResolution.x == 0) {
                return null;
            }
            // E.g. width 1080 gives 1080*5/8=675, which lies within 240..1200; on a 1080x1920
            // screen, left=(1080-675)/2=202 and top=(1920-675)/3=415.
            int side = screenResolution.x * 5 / 8;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            // Keeps the side within the shorter screen side, even when MIN_FRAME_SIZE pushes it up
            // on a small screen.
            side = Math.min(side, Math.min(screenResolution.x, screenResolution.y));
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The scan box in the coordinates of the turned (portrait) preview frame. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if (rect == null || screenResolution.y == 0) {
                return null;
            }
            // Turned frame: width = camera height, height = camera width.
            int frameWidth = previewResolution.y;
            int frameHeight = previewResolution.x;
            Rect r = new Rect(rect);
            // Scales each edge by frame size over screen size, multiplying before dividing to keep
            // integer precision; e.g. a 1920x1080 camera on a 1080x1920 screen gives a 1080x1920
            // frame, so the box keeps its screen coordinates.
            r.left = r.left * frameWidth / screenResolution.x;
            r.right = r.right * frameWidth / screenResolution.x;
            r.top = r.top * frameHeight / screenResolution.y;
            r.bottom = r.bottom * frameHeight / screenResolution.y;
            framingRectInPreview = r;
        }
        return framingRectInPreview;
    }

    /** Cuts the scan box out of a turned frame of the given size. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        Rect r = new Rect(rect);
        // intersect clips the box to the frame; when they do not overlap, the whole frame is used
        // instead.
        if (!r.intersect(0, 0, width, height) || r.width() <= 0 || r.height() <= 0) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, r.left, r.top, r.width(), r.height(), false);
    }

    private final class FramePreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera theCamera) {
            Handler handler;
            int what;
            // Takes and clears the target under the manager's lock, so one request yields at most
            // one message, even when a frame races with stopPreview.
            synchronized (CameraManager.this) {
                handler = previewHandler;
                what = previewMessage;
                previewHandler = null;
            }
            if (handler != null && data != null) {
                // arg1 and arg2 carry the camera's landscape width and height, not the turned
                // frame's.
                handler.obtainMessage(what, previewResolution.x, previewResolution.y, data).sendToTarget();
            }
        }
    }
}
