/*
 * Converts timeout messages for ZxingCaptureActivity into a toast and finishes the activity: what
 * 0 is the scan timeout, 1 the confirm timeout and 2 the binding timeout.
 */
package com.telvozo.cloud.house.activity;

import android.os.Handler;
import android.os.Message;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class ZxingCaptureTimeoutHandler extends Handler {

    final ZxingCaptureActivity activity;

    /**
     * Created with the no-argument Handler constructor, so it binds to the creating thread's
     * Looper.
     */
    ZxingCaptureTimeoutHandler(ZxingCaptureActivity captureActivity) {
        activity = captureActivity;
    }

    /**
     * Overriding dispatchMessage bypasses handleMessage and posted Runnables; only msg.what
     * matters, and other values are ignored.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtils.showToast(activity.context, R.string.err_scan_timeout);
                activity.finish();
                break;

            case 1:
                ToastUtils.showToast(activity.context, R.string.err_confirm_timeout);
                activity.finish();
                break;

            case 2:
                ToastUtils.showToast(activity.context, R.string.err_binding_timeout);
                activity.finish();
                break;
        }
    }
}
