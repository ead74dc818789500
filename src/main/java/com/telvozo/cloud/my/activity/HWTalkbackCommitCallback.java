/*
 * Handles the server reply to a phone-number commit from HWTalkbackToPhoneSetActivity, and every
 * outcome first closes progressDialog. On success, the reply's syncType decides whether
 * transferEntity is rebuilt from inputPhone or cleared, and the result is shown and then saved
 * through transferPhoneManager. Failures only show a toast.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.my.entity.TransferPhoneEntity;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HWTalkbackCommitCallback implements RequestCallback {
    final HWTalkbackToPhoneSetActivity activity;

    HWTalkbackCommitCallback(HWTalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.activity.progressDialog.cancel();
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when reviewState is absent.
            int reviewState = json.optInt("reviewState");
            switch(json.optInt("syncType")) {
                case 0:
                case 1:
                    // syncType 0 or 1 keeps the number: a new entity takes inputPhone and the
                    // reply's reviewState.
                    this.activity.transferEntity = new TransferPhoneEntity();
                    this.activity.transferEntity.callPhone = this.activity.inputPhone;
                    this.activity.transferEntity.reviewState = reviewState;
                    break;
                case 2:
                // Any syncType other than 0 or 1 clears the entity. A missing syncType reads as 0
                // and so keeps it.
                default:
                    this.activity.transferEntity = null;
            }

            this.activity.showTransferState(this.activity.transferEntity);
            // save receives null in the cleared case.
            this.activity.transferPhoneManager.save(this.activity.transferEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(int code, String message) {
        this.activity.progressDialog.cancel();
        AppLog.error2("HWTalkbackToPhoneSetActivity", "onFail code:" + code);
        // Code 2013 shows network_error, and every other code shows committing_message_failed.
        if(code != 2013) {
            ToastUtils.showToast(this.activity.context, R.string.committing_message_failed);
        } else {
            ToastUtils.showToast(this.activity.context, R.string.network_error);
        }

    }

    @Override
    public void onCookieExpired() {
        this.activity.progressDialog.cancel();
    }
}
