/*
 * Finishes a deletion that failed with code 2027 or 2028, once the device list has been fetched
 * again. On success it shows the message tied to the stored code and redisplays a house while
 * keeping the info screen open. If the fetch fails or the cookie expired, it shows the generic
 * deletion failure.
 */
package com.telvozo.cloud.house.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.http.net.RequestCallback;

class DeleteHouseResultCallback implements RequestCallback {

    final DeleteHouseCallback owner;
    /**
     * Failure code from the deletion request, 2027 or 2028 as passed by DeleteHouseCallback.
     */
    final int code;

    DeleteHouseResultCallback(DeleteHouseCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onSuccess(String result) {
        owner.activity.progressDialog.cancel();
        switch (code) {
            case 2028:
                owner.activity.showToast(R.string.cloud_intercom_deletion_failed);
                break;

            case 2027:
                owner.activity.showToast(R.string.access_deletion_failed);
                break;

            default:
                break;
        }
        // The activity's house is replaced by whatever HouseDao returns as last before the screen
        // is redrawn, instead of the house the screen was opened with.
        owner.activity.house = HouseDao.getInstance().getLastHouse();
        owner.activity.showHouseInfo();
    }

    @Override
    public void onFail(int code, String msg) {
        owner.activity.progressDialog.cancel();
        owner.activity.showToast(R.string.fail_delete);
    }

    @Override
    public void onCookieExpired() {
        owner.activity.progressDialog.cancel();
        owner.activity.showToast(R.string.fail_delete);
    }
}
