/*
 * Receives the result of a member delete request for the details screen. Each outcome first
 * cancels the activity's progress dialog. Success shows a toast, returns RESULT_OK and closes the
 * screen; failures only show a toast and leave it open.
 */
package com.telvozo.cloud.settings.activity;

import android.app.Activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;

class DeleteMemberCallback implements RequestCallback {

    final FamilyMemberDetailsActivity activity;

    DeleteMemberCallback(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        activity.progressDialog.cancel();
        activity.showToast(R.string.successfully_delete);
        // The result is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        AppLog.warn2("FamilyMemberDetailsActivity", "onFail:" + errorCode);
        activity.progressDialog.cancel();
        // Error code 2013 gets the property_not_online message, and every other code gets
        // fail_delete.
        if (errorCode != 2013) {
            activity.showToast(R.string.fail_delete);
        } else {
            activity.showToast(R.string.property_not_online);
        }
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("FamilyMemberDetailsActivity", "onCookieExpired");
        activity.progressDialog.cancel();
        activity.showToast(R.string.fail_delete);
    }
}
