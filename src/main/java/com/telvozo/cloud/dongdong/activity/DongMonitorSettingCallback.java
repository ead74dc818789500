/*
 * Shows a toast with the door-unlock result for the monitor screen: zero means success and any
 * other value means failure. Unlike the call screen's setting callback, it records nothing, and it
 * returns 0 either way.
 */
package com.telvozo.cloud.dongdong.activity;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceSettingCallbackImp;
import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

/**
 * 门锁设置回调
 */
class DongMonitorSettingCallback extends AbstractDongCallbackProxy$DongDeviceSettingCallbackImp {

    final DongMonitorActivity activity;

    DongMonitorSettingCallback(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onOpenDoor(int result) {
        AppLog.info2("DongMonitorActivity", "onOpenDoor result is " + result);
        if (result == 0) {
            ToastUtils.showToast(activity.context, R.string.unlock_success);
        } else {
            ToastUtils.showToast(activity.context, R.string.unlock_failed);
        }
        return 0;
    }
}
