/*
 * Handles the result of saving a member from the details screen, with messages chosen by the
 * activity's mode. Every outcome cancels the progress dialog first. Success shows an added or
 * saved toast, returns RESULT_OK and closes the screen; failure keeps the screen open.
 */
package com.telvozo.cloud.settings.activity;

import android.app.Activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;

class SaveMemberCallback implements RequestCallback {

    final FamilyMemberDetailsActivity activity;

    SaveMemberCallback(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        activity.progressDialog.cancel();
        // Mode 0 shows successfully_added and mode 1 shows save_successfully; other modes show
        // nothing but still finish with RESULT_OK.
        switch (activity.mode) {
            case 0:
                activity.showToast(R.string.successfully_added);
                break;
            case 1:
                activity.showToast(R.string.save_successfully);
                break;
            default:
                break;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        AppLog.warn2("FamilyMemberDetailsActivity", "onFail:" + errorCode);
        activity.progressDialog.cancel();

        switch (activity.mode) {
            case 0:
                // Only mode 0 maps server codes 2009 to 2013 onto specific messages; any other
                // code falls back to fail_to_add.
                switch (errorCode) {
                    case 2009:
                        activity.showToast(R.string.account_not_registered);
                        break;
                    case 2010:
                        activity.showToast(R.string.account_added);
                        break;
                    case 2011:
                        activity.showToast(R.string.house_members_full);
                        break;
                    case 2012:
                        activity.showToast(R.string.home_no_exist);
                        break;
                    case 2013:
                        activity.showToast(R.string.property_not_online);
                        break;
                    default:
                        activity.showToast(R.string.fail_to_add);
                        break;
                }
                break;
            case 1:
                // Mode 1 ignores the error code and shows save_failure.
                activity.showToast(R.string.save_failure);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCookieExpired() {
        // An expired cookie only cancels the progress dialog and shows no toast.
        AppLog.warn2("FamilyMemberDetailsActivity", "onCookieExpired");
        activity.progressDialog.cancel();
    }
}
