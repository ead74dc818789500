/*
 * Shows the door-unlock result from the Dong SDK on the call screen as a success or failure tip. A
 * result of zero counts as success.
 */
package com.telvozo.cloud.dongdong.activity;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceSettingCallbackImp;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.callback.DongAccountCallback;
import com.telvozo.core.util.AppLog;

/**
 * 开锁回调
 */
class DongCallSettingCallback extends AbstractDongCallbackProxy$DongDeviceSettingCallbackImp {

    final DongCallActivity activity;

    DongCallSettingCallback(DongCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onOpenDoor(int result) {
        AppLog.info2("DongCallActivity", "onOpenDoor result:" + result);
        if (result == 0) {
            activity.showTip(R.string.unlock_success);
            // On success the call record is marked unlocked, and the shared account callback is
            // told to suppress its next end event.
            activity.callRecord.unlocked = true;
            DongAccountCallback.getInstance().suppressNextEnd = true;
        } else {
            activity.showTip(R.string.unlock_failed);
        }
        return 0;
    }

}
