/*
 * Chooses and applies camera settings for the zbar scanner in two steps. initFromCamera picks a
 * preview size from the screen size and remembers it. configureCamera later writes that size, auto
 * focus when the camera offers it, and a 90-degree display turn. configureCamera relies on
 * initFromCamera having run first; without it, or when no size was found, the camera keeps its own
 * preview size.
 */
package com.telvozo.cloud.zbar.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.telvozo.core.util.AppLog;

import java.util.List;

/**
 * Picks the preview size nearest to the screen and sets up the camera for portrait scanning.
 */
final class CameraConfigManager {
    private static final String TAG = "CameraConfigManager";

    private final Context context;
    /**
     * Stays null until initFromCamera finds a supported size.
     */
    private Point previewSize;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    void initFromCamera(Camera camera) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The preview is turned to portrait, so its long side runs along the screen height.
        int wanted = Math.max(dm.widthPixels, dm.heightPixels);
        int wantedShort = Math.min(dm.widthPixels, dm.heightPixels);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The score is the sum of both side distances; e.g. on a 1920x1080 screen,
                // 1280x720 scores 640+360=1000 and 1920x1080 scores 0, so the exact match wins.
                long diff = Math.abs(size.width - wanted) + Math.abs(size.height - wantedShort);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            previewSize = new Point(best.width, best.height);
        }
        AppLog.info2(TAG, "preview size " + previewSize);
    }

    void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }
}
