/*
 * Handles the server reply to deleting one intercom record. On code 1 it deletes the record from
 * the local store by id, removes it from the activity's list and refreshes the adapter, while any
 * other reply shows a failure toast. Each callback returns at once if the activity is finishing,
 * before it touches the dialog or any view.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteIntercomRecordCallback implements RequestCallback {
    final CloudIntercomActivity activity;
    /**
     * The row being deleted. Removal from intercomRecords uses remove(Object), so the record must
     * match an element of that list.
     */
    final IntercomRecord record;

    DeleteIntercomRecordCallback(CloudIntercomActivity activity,IntercomRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onSuccess(String responseJson) {
        try {
            if (activity.isFinishing()) {
                return;
            }
            // The dialog is cancelled before parsing, so it closes even when the body then fails
            // to parse.
            activity.progressDialog.cancel();
            JSONObject json = new JSONObject(responseJson);
            // getInt throws when "code" is missing. That case is caught below and only logged, so
            // no toast appears.
            if (json.getInt("code") == 1) {
                // 成功删除操作
                activity.phoneRecordManager.deleteById(record.id);
                // 从列表中移除该记录
                activity.intercomRecords.remove(record);
                activity.intercomRecordAdapter.notifyDataSetChanged();
                ToastUtils.showToast(activity.context, R.string.successfully_delete);
            } else {
                ToastUtils.showToast(activity.context, R.string.fail_delete);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int responseCode, String msg) {
        AppLog.warn2("CloudIntercomActivity", "deleteIntercomRecord onFail:" + responseCode);
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.fail_delete);
    }

    @Override
    public void onCookieExpired() {
        // A cookie expiry is handled exactly like a failed request: it is logged, the dialog is
        // cancelled and the failure toast is shown.
        AppLog.warn2("CloudIntercomActivity", "deleteIntercomRecord onCookieExpired");
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.fail_delete);
    }
}
