/*
 * Handles a successful login check on LoginCheckActivity. It closes the dialog and keyboard, makes
 * a per-user directory, fills and saves the User singleton from the parsed response, then requests
 * the device list with a HomeNavigationCallback that finishes navigation. The user is therefore
 * saved before navigation, and a failed device fetch leaves the saved user in place. On failure or
 * cookie expiry it only cancels the dialog, shows an error toast and clears the code field.
 */
package com.telvozo.cloud.account.activity;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.entity.UserInfo;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.ViewRefresher;

import java.io.File;

/*
    1.关闭对话框
    2.创建用户相关路径
    3.保存User用户登录信息
    4.获取设备信息
    5.保存账号列表
    6.打开HomeActivity
 */
class LoginCheckCallback implements RequestCallback {
    final LoginCheckActivity activity;

    LoginCheckCallback(LoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is closed first, before any parsing, so it goes away even when the response
        // cannot be used.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }

        ViewRefresher.hideSoftKeyboard(activity.context);

        // 创建用户相关路径
        String userDir = TelvozoConst.PKG_USER_DIR + File.separator + activity.phone + File.separator;
        // userDir is PKG_USER_DIR/phone/, so each phone number gets its own folder; mkdirs also
        // creates missing parents, and its result is not checked.
        File f = new File(userDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        // 存MD5
        String md5 = StorageUtils.md5(activity.password);

        // If parsing yields null, nothing is saved and no fetch starts, so the dialog is already
        // closed but the screen stays put with no message.
        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
        if (userInfo != null) {
            // The singleton is reset before it is filled, and save() runs only after every field
            // has been set.
            User.getInstance().reset();
            User.getInstance().setAccountId(userInfo.accountId);
            User.getInstance().setUsername(activity.phone);
            // 保持登录的md5值
            User.getInstance().setPassword(md5);
            // The raw input is kept alongside its MD5.
            User.getInstance().setInputPwd(activity.password);
            User.getInstance().setNormalServer(userInfo.normalServer);
            User.getInstance().setSipServer(userInfo.sipServer);
            User.getInstance().setLoginMark(userInfo.loginMark);
            User.getInstance().setLoginStatus(true);
            User.getInstance().setLastLoginTime(System.currentTimeMillis());
            // Saving happens before the device fetch, so the user stays stored even if the next
            // step fails.
            User.getInstance().save();

            // 获取设备信息
            AccountUtils.fetchDevices(new HomeNavigationCallback(this));
        }
    }

    @Override
    public void onFail(int errorId, String errstr) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        ToastUtils.showToast(activity.context, R.string.validation_error);
        // Clearing the code field makes the user type the code again before retrying.
        activity.codeEdit.setText("");
    }

    @Override
    public void onCookieExpired() {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        ToastUtils.showToast(activity.context, R.string.validation_error);
        activity.codeEdit.setText("");
    }
}
