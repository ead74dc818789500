/*
 * Handles the server reply to a house deletion. Success hands the local cleanup to
 * DeleteHouseTask. Codes 2027 and 2028 trigger a device list refresh, and
 * DeleteHouseResultCallback reports its outcome. Other failures and an expired cookie close the
 * progress dialog and show a failure toast.
 */
package com.telvozo.cloud.house.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;

class DeleteHouseCallback implements RequestCallback {

    private static final String TAG = "HouseInfoActivity";

    final HouseInfoActivity activity;

    DeleteHouseCallback(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.progressDialog.cancel();
        new DeleteHouseTask(this).execute();
    }

    @Override
    public void onFail(int code, String msg) {
        AppLog.warn2(TAG, "onFail:" + code);

        switch (code) {
            case 2013: {
                activity.progressDialog.cancel();
                activity.showToast(R.string.property_not_online);
                break;
            }
            // For these two codes the progress dialog stays open; DeleteHouseResultCallback closes
            // it when the device list request ends and uses the code to pick its message.
            case 2027:
            case 2028: {
                AccountUtils.fetchDeviceList(new DeleteHouseResultCallback(this, code));
                break;
            }
            default: {
                activity.progressDialog.cancel();
                activity.showToast(R.string.fail_delete);
                break;
            }
        }
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2(TAG, "onCookieExpired");
        activity.progressDialog.cancel();
        activity.showToast(R.string.fail_delete);
    }
}
