/*
 * Reports the result of SetPwdActivity's register or resetPwd request, choosing the text by the
 * activity's cause. On success for either cause it returns to LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which clears the screens above an existing LoginActivity in the task.
 * Failure and cookie expiry only show a toast.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class SetPwdCallback implements RequestCallback {
    final SetPwdActivity activity;

    SetPwdCallback(SetPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * Success with a cause other than 1 or 2 shows nothing and leaves the screen open.
     */
    @Override
    public void onSuccess(String response) {
        // 注册成功
        if ("1".equals(activity.cause)) {
            ToastUtils.showToast(activity.context, R.string.registerSucc);
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            // 重置密码成功
        } else if ("2".equals(activity.cause)) {
            ToastUtils.showToast(activity.context, R.string.modifyPwdSucc);
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onFail(int errorId, String errstr) {
        // With any cause other than 1 or 2, no message is shown at all.
        if ("1".equals(activity.cause)) {
            // 注册失败，请检查网络重新提交
            ToastUtils.showToast(activity.context, R.string.access_regist_fail);
        } else if ("2".equals(activity.cause)) {
            // 修改密码失败
            ToastUtils.showToast(activity.context, R.string.modifyPwdFailure);
        }
    }

    @Override
    public void onCookieExpired() {
        if ("1".equals(activity.cause)) {
            // 注册失败，请检查网络重新提交
            ToastUtils.showToast(activity.context, R.string.access_regist_fail);
        } else if ("2".equals(activity.cause)) {
            // 修改密码失败
            ToastUtils.showToast(activity.context, R.string.modifyPwdFailure);
        }
    }
}
