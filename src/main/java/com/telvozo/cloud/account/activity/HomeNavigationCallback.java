/*
 * Finishes a login once the device fetch started by LoginCheckCallback replies. On success it may
 * start the DongDong service, calls TelvozoPref.setAccountList() and replaces the login-check
 * screen with HomeActivity. Every view and field is reached through the parent callback's
 * activity, so this only works while that LoginCheckActivity is alive. Failure and cookie expiry
 * are handled the same way: the progress dialog is cancelled, an error toast is shown and the code
 * field is cleared so the user can try again.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

import org.json.JSONObject;

/**
 * 初始化账号列表并跳转到HomeActivity
 */
class HomeNavigationCallback implements RequestCallback {
    final LoginCheckCallback parent;

    HomeNavigationCallback(LoginCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String response) {
        // 启动动动服务
        House house = HouseDao.getInstance().getLastHouse();
        // Credentials are read and the service started only when a last house exists and its
        // cloudCallType is 1; a null house or any other type goes straight to navigation.
        if (house != null && house.cloudCallType == 1) {
            String ddUser = null;
            String ddPwd = null;
            // optString returns an empty string for a missing key, so a response without these
            // keys leaves them empty; only unparseable JSON leaves them null, and they are still
            // passed on below.
            try {
                JSONObject json = new JSONObject(response);
                ddUser = json.optString("ddUser");
                ddPwd = json.optString("ddPwd");
            } catch (Exception e) {
                // 不应该发生
            }
            DongUserControl.getInstance().setUserInfo(ddUser, ddPwd);
            // The application context is used rather than the activity, which is finished a few
            // lines below.
            DongDongHelper.getInstance().initAndRegisterReceiver(CloudApplication.getContext());
            DongUserControl.getInstance().login();
        }

        // Runs on every success, whether or not the service was started above.
        TelvozoPref.setAccountList();
        // The two extras tell HomeActivity that this start comes from a user login.
        Intent intent = new Intent(parent.activity.context, HomeActivity.class);
        intent.putExtra("startCause", TelvozoType.ActStartCause.USER_LOGIN);
        intent.putExtra("isFromLogin", true);
        parent.activity.startActivity(intent);
        // Finishing removes the login-check screen so Back does not return to it.
        parent.activity.finish();
    }

    @Override
    public void onFail(int errorId, String errstr) {
        // The dialog may never have been created, hence the null check.
        if (parent.activity.progressDialog != null) {
            parent.activity.progressDialog.cancel();
        }
        ToastUtils.showToast(parent.activity.context, R.string.validation_error);
        // Clearing the code means a fresh entry is needed before another attempt.
        parent.activity.codeEdit.setText("");
    }

    @Override
    public void onCookieExpired() {
        if (parent.activity.progressDialog != null) {
            parent.activity.progressDialog.cancel();
        }
        ToastUtils.showToast(parent.activity.context, R.string.validation_error);
        parent.activity.codeEdit.setText("");
    }
}
