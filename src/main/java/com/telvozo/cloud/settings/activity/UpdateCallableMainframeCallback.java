package com.telvozo.cloud.settings.activity;

import com.telvozo.cloud.house.entity.House;

/**
 * 通过主机修改门口机是否可被呼叫的回调: the same replies as UpdateCallableCallback, on the
 * activity's shared progress dialog.
 */
class UpdateCallableMainframeCallback extends UpdateCallableCallback {

    UpdateCallableMainframeCallback(SettingsActivity activity, boolean isCallable, House house) {
        super(activity, activity.progressDialog, isCallable, house);
    }
}
