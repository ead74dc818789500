/*
 * Handles the login response. It makes the per-user directory, rebuilds the User singleton from
 * the returned UserInfo and saves it. It then fetches devices with a PostLoginCallback, which
 * finishes DongDong setup and reports to the original callback. Failures with code 0 or 2002 force
 * a user exit with a toast before the failure is forwarded.
 */
package com.telvozo.core.util;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.entity.UserInfo;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestCallback;

import java.io.File;

final class LoginCallback implements RequestCallback {
    final String username;
    final String password;
    final String inputPwd;
    final RequestCallback callback;

    LoginCallback(String username, String password, String inputPwd,
                  RequestCallback callback) {
        this.username = username;
        this.password = password;
        this.inputPwd = inputPwd;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Per-user directory such as PKG_USER_DIR/username/; mkdirs also creates any missing
        // parents.
        String userDir = TelvozoConst.PKG_USER_DIR + File.separator + username + File.separator;
        File account_dir = new File(userDir);
        if (!account_dir.exists()) {
            account_dir.mkdirs();
        }

        UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
        // A body that parses to null stops here: nothing is saved and callback is never called.
        if (userInfo != null) {
            // The local login mark is kept across reset instead of being taken from userInfo.
            short loginMark = User.getInstance().getLoginMark();
            User.getInstance().reset();
            User.getInstance().setAccountId(userInfo.accountId);
            User.getInstance().setUsername(username);
            User.getInstance().setPassword(password);
            User.getInstance().setInputPwd(inputPwd);
            User.getInstance().setNormalServer(userInfo.normalServer);
            User.getInstance().setSipServer(userInfo.sipServer);
            User.getInstance().setLoginMark(loginMark);
            AppLog.info2("AccountUtils", "username = " + username + ", accountId = " + userInfo.accountId + ", loginMark = " + userInfo.loginMark);

            User.getInstance().setLoginStatus(true);
            User.getInstance().setLastLoginTime(System.currentTimeMillis());
            User.getInstance().save();
            // callback is reached only through PostLoginCallback, after the device fetch answers.
            AccountUtils.fetchDevices(new PostLoginCallback(this));
        }
    }

    @Override
    public void onFail(int code, String errMsg) {
        AppLog.info2("AccountUtils", "onFail code = " + code);
        switch (code) {
            // Both codes end the session; any other code is only forwarded.
            case 0:
                // 被踢了
                ToastUtils.showToast(CloudApplication.getContext(), R.string.forcedLogoutPwdReset);
                AccountUtils.userExit(null, TelvozoType.UserExitCause.LOGIN_FAILED);
                break;
            case 2002:
                ToastUtils.showToast(CloudApplication.getContext(), R.string.loginFailPlsRelogin);
                AccountUtils.userExit(null, TelvozoType.UserExitCause.LOGIN_FAILED);
                break;
        }

        if (callback != null) {
            callback.onFail(code, errMsg);
        }
    }

    @Override
    public void onCookieExpired() {
        // Cookie expiry is logged but not passed on to callback.
        AppLog.info2("AccountUtils", "onCookieExpired");
    }
}
