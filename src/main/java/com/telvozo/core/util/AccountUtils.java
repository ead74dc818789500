/*
 * Handles the account lifecycle: login, storing the login reply in the User singleton, silent
 * re-login, logout, resetting user data, fetching devices and registering push tokens. Interactive
 * calls go through RemoteService.invoke with an activity. Background calls build an HttpRequest
 * from a URL looked up by name in UrlConfigManager and run it on DefaultThreadPool. saveLoginInfo
 * stores the hashed password, typed password and login mark that reLogin, logout and setPushToken
 * later read back from User. All requests are asynchronous, and results arrive in the callback
 * objects passed in.
 */
package com.telvozo.core.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.entity.TokenBean;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.entity.UserInfo;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;
import com.telvozo.core.network.NetworkStatus;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号相关类: 登录、登出、自动重登录等
 */
public class AccountUtils {

    /** 登录 */
    public static void login(LoginActivity context, String username, String password) {
        requestLogin(context, username, password);
    }

    public static void requestLogin(LoginActivity context, String username, String password) {
        // 验证网络
        if(!NetworkStatus.isNetworkConnected()) {
            // When offline it returns without any callback or message, so the caller sees nothing
            // happen.
            return;
        }

        // The server receives an MD5 hash; the raw password goes only to the callback object.
        String pwdMD5 = StorageUtils.md5(password);

        LoginHttpCallback callback = new LoginHttpCallback(username, password, context);
        ArrayList<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("userName", username));
        parameters.add(new RequestParameter("password", pwdMD5));
        parameters.add(new RequestParameter("projectNum", "InC-1803"));
        // osType is 6 for a tablet and 1 otherwise, the same rule every request here uses.
        int osType = DeviceUtils.isTabletDevice(context) ? 6 : 1;
        parameters.add(new RequestParameter("osType", osType + ""));
        parameters.add(new RequestParameter("osVersion", DeviceUtils.getOsVersion()));
        parameters.add(new RequestParameter("packageName", TelvozoConst.PKG_NAME));
        // "0" marks a login typed by the user; reLogin sends "1".
        parameters.add(new RequestParameter("autoLogin", "0"));
        parameters.add(new RequestParameter("appTerminalId", CommonUtils.getUniqueDeviceId(context)));
        parameters.add(new RequestParameter("appTerminalModel", DeviceUtils.getTerminalModel()));
        parameters.add(new RequestParameter("appTerminalName", DeviceUtils.getTerminalName()));

        RemoteService.getInstance().invoke(context, "login", parameters, callback);
    }

    /** 保存登录信息 */
    public static void saveLoginInfo(String data, String username, String password) {
        // 创建用户目录
        String pathname = TelvozoConst.PKG_USER_DIR + File.separator + username + File.separator;
        // The per-user directory is created even if the reply below fails to parse.
        File directory = new File(pathname);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        String pwdMD5 = StorageUtils.md5(password);
        UserInfo userInfo = JSON.parseObject(data, UserInfo.class);

        if (userInfo != null) {
            // Reset first so the values set below replace those of any earlier account; save()
            // persists them only after login status and time are set.
            User.getInstance().reset();     // 重置
            User.getInstance().setAccountId(userInfo.accountId);
            User.getInstance().setUsername(username);
            // Both the MD5 hash and the raw input are kept; reLogin later sends the hash as
            // stored.
            User.getInstance().setPassword(pwdMD5);
            User.getInstance().setInputPwd(password);
            User.getInstance().setNormalServer(userInfo.normalServer);
            User.getInstance().setSipServer(userInfo.sipServer);
            User.getInstance().setLoginMark(userInfo.loginMark);

            AppLog.info2("AccountUtils", "username = " + username + ", accountId = " + userInfo.accountId);

            User.getInstance().setLoginStatus(true);
            // reloginIfNecessary measures its interval from this timestamp.
            User.getInstance().setLastLoginTime(System.currentTimeMillis());
            User.getInstance().save();

            // 获取家居数据
            fetchDevices(new HomeLoginCallback());
        }
    }

    /** 自动重登录 */
    public static void reLogin(RequestCallback callback) {
        AppLog.info2("AccountUtils", "reLogin");
        // Only a user already marked as logged in is re-logged; otherwise it returns without
        // calling callback.
        if (!User.getInstance().isLogin()) {
            return;
        }

        if(!NetworkStatus.isNetworkConnected()) {
            AppLog.info2("AccountUtils", "reLogin network outage");
            if (callback != null) {
                // An offline state is reported as code -1 with a null message.
                callback.onFail(-1, null);       // 网络不可用
            }
            return;
        }

        String username = User.getInstance().getUsername();
        // This is already the MD5 hash saved by saveLoginInfo, so it is sent without hashing
        // again.
        String password = User.getInstance().getPassword();
        String inputPwd = User.getInstance().getInputPwd();

        LoginCallback loginCallback = new LoginCallback(username, password, inputPwd, callback);

        ArrayList<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("userName", username));
        parameters.add(new RequestParameter("password", password));
        parameters.add(new RequestParameter("projectNum", "InC-1803"));
        int osType = DeviceUtils.isTabletDevice(CloudApplication.getContext()) ? 6 : 1;
        parameters.add(new RequestParameter("osType", osType + ""));
        parameters.add(new RequestParameter("osVersion", DeviceUtils.getOsVersion()));
        parameters.add(new RequestParameter("packageName", TelvozoConst.PKG_NAME));
        parameters.add(new RequestParameter("autoLogin", "1"));
        // The (int) cast sends the mark as a whole number.
        parameters.add(new RequestParameter("loginMark", (int) User.getInstance().getLoginMark() + ""));
        parameters.add(new RequestParameter("appTerminalId", CommonUtils.getUniqueDeviceId(CloudApplication.getContext())));
        parameters.add(new RequestParameter("appTerminalModel", DeviceUtils.getTerminalModel()));
        parameters.add(new RequestParameter("appTerminalName", DeviceUtils.getTerminalName()));

        URLData urlData = UrlConfigManager.findURL(CloudApplication.getContext(), "login");
        // No activity is needed here, so the request goes straight to the thread pool; if no
        // "login" URL is configured, nothing is sent and callback is never called.
        if (urlData != null) {
            HttpRequest task = new HttpRequest(urlData, parameters, loginCallback);
            DefaultThreadPool.getInstance().execute(task);
        }
    }


    /** 登出 */
    public static void logout(Activity context) {
        // 登出回调
        LoggingCallback httpCallback = new LoggingCallback();

        // 请求登出
        URLData urlData = UrlConfigManager.findURL(CloudApplication.getContext(), "logout");
        // The logout request is fired without waiting; userExit below runs at once, whatever the
        // server replies or even if no URL exists.
        if (urlData != null) {
            ArrayList<RequestParameter> parameters = new ArrayList<>();
            parameters.add(new RequestParameter("userName", User.getInstance().getUsername()));
            parameters.add(new RequestParameter("password", User.getInstance().getPassword()));
            parameters.add(new RequestParameter("loginMark", (int) User.getInstance().getLoginMark() + ""));
            int osType = DeviceUtils.isTabletDevice(CloudApplication.getContext()) ? 6 : 1;
            parameters.add(new RequestParameter("osType", osType + ""));
            parameters.add(new RequestParameter("packageName", TelvozoConst.PKG_NAME));

            HttpRequest task = new HttpRequest(urlData, parameters, httpCallback);
            DefaultThreadPool.getInstance().execute(task);
        }

        // 退出
        userExit(context, TelvozoType.UserExitCause.LOGOUT);
    }

    /** 退出 */
    public static void userExit(final Activity context, int exitReason) {
        AppLog.info2("AccountUtils","userExit");
        // Started for every exit reason, before any screen change.
        new ServiceRestartThread().start();

        switch (exitReason) {
            case TelvozoType.UserExitCause.LOGIN_FAILED:
            case TelvozoType.UserExitCause.LOGOUT:
                // 打开登录页
                Intent intent = new Intent(CloudApplication.getContext(), LoginActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                 // 新任务栈中启动
                // CLEAR_TASK removes every activity already in the task, so the login screen
                // becomes the only one left.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);               // 清空目标任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);               // 如果要启动的Activity已经位于堆栈顶端，则不再重新启动
                CloudApplication.getContext().startActivity(intent);
                break;

            // Forced exits reopen HomeActivity with FORCE_LOGOUT and the reason as extras; a
            // reason not listed in this switch starts no screen.
            case TelvozoType.UserExitCause.LOGIN_OTHERPLACE:
            case TelvozoType.UserExitCause.USER_RESET_PWD:
                // 打开HomeActivity
                Intent intent2 = new Intent(CloudApplication.getContext(), HomeActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                 // 新任务栈中启动
                intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);         // 将已有实例带到前台
                intent2.putExtra("startCause", TelvozoType.ActStartCause.FORCE_LOGOUT);
                intent2.putExtra("exitReason", exitReason);
                CloudApplication.getContext().startActivity(intent2);       // home
                break;
        }

        // The caller is finished after the new screen is requested; null is allowed.
        if (context != null) {
            context.finish();                           // 关闭启动Activity
        }
    }


    /** 自动登录检测 return: true触发自动登录，false无需自动登录 */
    public static boolean reloginIfNecessary(boolean isFetchNecessary) {
        AppLog.info2("AccountUtils", "reloginIfNecessary");

        // 时间间隔
        long interval = System.currentTimeMillis() - User.getInstance().getLastLoginTime();
        AppLog.info2("AccountUtils", "login interval " + interval);
        // The preference is in minutes: with 30, the limit is 30 * 60 * 1000 = 1,800,000 ms. A
        // last login time of 0 gives a huge interval and always triggers reLogin.
        if (interval > TelvozoPref.getReloginInteval() * 60 * 1000) {
            AppLog.info2("AccountUtils", "login interval expire, relogin.");
            reLogin(null);                                          // 自动重登录
            // A re-login skips the device fetch even when isFetchNecessary is true.
            return true;
        }

        if (isFetchNecessary) {
            // 获取设备列表
            fetchDeviceList(null);
        }

        return false;
    }

    /** 获取家居设备列表 */
    public static void fetchDeviceList(RequestCallback callback) {
        // Sends the same request as fetchDevices; only the callback type differs (HomeDataCallback
        // here, HomeListCallback there).
        HomeDataCallback httpCallback = new HomeDataCallback(callback);

        // 请求获取设备列表
        URLData urlData = UrlConfigManager.findURL(CloudApplication.getContext(), "deviceList");
        if (urlData != null) {
            ArrayList<RequestParameter> parameters = new ArrayList<>();
            parameters.add(new RequestParameter("userName", User.getInstance().getUsername()));
            parameters.add(new RequestParameter("projectNum", "InC-1803"));

            HttpRequest task = new HttpRequest(urlData, parameters, httpCallback);
            DefaultThreadPool.getInstance().execute(task);
        }
    }

    public static void fetchDevices(RequestCallback callback) {
        HomeListCallback httpCallback = new HomeListCallback(callback);

        // 请求获取设备列表
        URLData urlData = UrlConfigManager.findURL(CloudApplication.getContext(), "deviceList");
        // If no "deviceList" URL is configured, nothing is sent and the given callback is never
        // invoked.
        if (urlData != null) {
            ArrayList<RequestParameter> parameters = new ArrayList<>();
            parameters.add(new RequestParameter("userName", User.getInstance().getUsername()));
            parameters.add(new RequestParameter("projectNum", "InC-1803"));

            HttpRequest task = new HttpRequest(urlData, parameters, httpCallback);
            DefaultThreadPool.getInstance().execute(task);
        }
    }

    /** 重置 */
    public static void resetUser() {
        AppLog.info2("AccountUtils", "resetUser");

        // 删除Cookie
        String pathname = TelvozoConst.PKG_CACHE_DIR  + "/cookie";
        File file = new File(pathname);
        // The cookie file is removed only if present, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }

        String username = User.getInstance().getUsername();
        String inputPwd = User.getInstance().getInputPwd();
        // Only the username and typed password survive the reset and are saved back; everything
        // else is left as reset sets it.
        User.getInstance().reset();                                     // 重置
        User.getInstance().setUsername(username);
        User.getInstance().setInputPwd(inputPwd);
        User.getInstance().save();

        // 注销东东用户
        DongUserControl.getInstance().logout();
    }


    /** 撤销推送消息 */
    public static void cancelNotifications() {
        // 取消所有通知
        NotificationManager manager = (NotificationManager) CloudApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        manager.cancelAll();
    }


    /** 绑定推送token (需要在登陆接口返回之后调用) */
    public static void setPushToken(HomeActivity homeActivity, int accountId) {
        EmptyCallback pushTokenCallback = new EmptyCallback();
        List<TokenBean> tokens = new ArrayList<TokenBean>();
        TokenBean jPushToken = null;
        TokenBean miPushToken = null;
        TokenBean hwPushToken = null;

        // jpush
        String curJPushToken = JPushInterface.getRegistrationID(homeActivity);
        // Each platform's token is added only when non-empty, so the list holds zero to three
        // entries.
        if (!TextUtils.isEmpty(curJPushToken)) {
            AppLog.info2("AccountUtils", "jPushToken:" + curJPushToken);
            jPushToken = new TokenBean();
            // Platform codes sent to the server: 1 for JPush, 2 for Mi push, 3 for Huawei.
            jPushToken.pushPlatform = 1;        // 极光
            jPushToken.token = curJPushToken;
            tokens.add(jPushToken);
        }

        // mipush
        String currentMiPushToken = MiPushClient.getRegId(homeActivity);
        if (!TextUtils.isEmpty(currentMiPushToken)) {
            AppLog.info2("AccountUtils", "miPushToken:" + currentMiPushToken);
            miPushToken = new TokenBean();
            miPushToken.pushPlatform = 2;           // 小米
            miPushToken.token = currentMiPushToken;
            tokens.add(miPushToken);
        }

        // hmspush
        String currentHwPushToken = TelvozoPref.getHwToken();
        if (!TextUtils.isEmpty(currentHwPushToken)) {
            AppLog.info2("AccountUtils", "hwPushToken:" + currentHwPushToken);
            hwPushToken = new TokenBean();
            hwPushToken.pushPlatform = 3;           // 华为
            hwPushToken.token = currentHwPushToken;
            tokens.add(hwPushToken);
        }

        // 本机推送平台优于其它平台
        if (DeviceUtils.isHuaweiDevice()) {
            // On a Huawei device, the Huawei token moves from last to first place.
            if (hwPushToken != null) {
                tokens.remove(hwPushToken);
                tokens.add(0, hwPushToken);
            }
        }
        else if (DeviceUtils.isXiaomiDevice()) {
            // Example: on a Xiaomi device with JPush and Mi tokens, [jpush, mi] becomes [mi,
            // jpush].
            if (miPushToken != null) {
                tokens.remove(miPushToken);
                tokens.add(0, miPushToken);
            }
        }

        ArrayList<RequestParameter> parameters = new ArrayList<>();
        parameters.add(new RequestParameter("accountId", String.valueOf(accountId)));
        int osType = DeviceUtils.isTabletDevice(homeActivity) ? 6 : 1;
        parameters.add(new RequestParameter("osType", osType + ""));
        // This is the constant "1"; the real tokens travel in pushTokens.
        parameters.add(new RequestParameter("token", "1"));
        // llpID is the MD5 hash of the package name.
        parameters.add(new RequestParameter("llpID", StorageUtils.md5(TelvozoConst.PKG_NAME)));
        parameters.add(new RequestParameter("loginMark", (int) User.getInstance().getLoginMark() + ""));
        // fastjson serializes the list as a JSON array of TokenBean objects, in the order built
        // above.
        parameters.add(new RequestParameter("pushTokens", JSON.toJSONString(tokens)));

        RemoteService.getInstance().invoke(homeActivity, "setToken", parameters, pushTokenCallback);
    }

}
