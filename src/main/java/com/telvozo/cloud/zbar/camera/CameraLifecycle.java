package com.telvozo.cloud.zbar.camera;

import com.telvozo.core.util.AppLog;

/**
 * Notes when the scan camera is opened and closed.
 */
final class CameraLifecycle {
    private static final String TAG = "CameraLifecycle";
    private static boolean open;

    static synchronized void onOpened() {
        open = true;
        AppLog.info2(TAG, "camera opened");
    }

    static synchronized void onClosing() {
        open = false;
        AppLog.info2(TAG, "camera closing");
    }
}
