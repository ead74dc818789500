/*
 * Android service that logs the app into and out of the DongSDK account. Each start command reads
 * loggedIn from the SDK, attaches one AccountEventListener to the shared DongAccountCallback, and
 * acts on the LOGIN extra (1 for login, 2 for logout). It then starts a single-thread scheduler
 * running LoginCheckTask. loggedIn is set true by the listener's onLogin or by LoginCheckTask, and
 * it is cleared by logout and reconnect. login, logout and reconnect are synchronized, so calls
 * from the scheduler thread and from the main thread do not interleave. START_STICKY lets the
 * system restart the service.
 */
package com.telvozo.cloud.dongdong.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.melsatra.dongsdk.DongSDK;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.dongdong.callback.DongAccountCallback;
import com.telvozo.cloud.dongdong.callback.DongAccountListener;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.util.AppLog;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: DongAcountService
 * @Description: 东东服务对象，用于登陆和退出过程
 */
public class DongAcountService extends Service {

    private final String logTag = "DongAcountService";

    // 账户管理对象
    DongAccountCallback accountManager;

    // 状态
    boolean loggedIn = false;

    // 定时检查任务执行器
    private ScheduledThreadPoolExecutor scheduler;

    // 消息处理器
    private ServiceHandler serviceHandler = new ServiceHandler(this);

    // 东东账户管理监听器
    private DongAccountListener accountCallback = new AccountEventListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.debug2(logTag, "DongAcountService.onStartCommand");

        // Taken from whether the SDK account module has finished init, so login and initAccount
        // skip their work when it has.
        loggedIn = DongSDKProxy.initCompleteDongAccount();
        AppLog.debug2(logTag, "DongSDKProxy.initCompleteDongAccount =" + loggedIn);

        accountManager = DongAccountCallback.getInstance();

        // Removing before adding keeps repeated start commands from registering the same listener
        // twice.
        accountManager.removeListener(accountCallback);
        accountManager.addListener(accountCallback); // 用于监听返回包

        // The intent is null when the system restarts this sticky service. In that case only the
        // account listener and the scheduler are (re)created.
        if (intent != null) {
            // 登录和退出触发器
            int loginControl = intent.getIntExtra("LOGIN", 0);
            AppLog.debug2(logTag, "loginControl is " + loginControl);
            if (loginControl == 1) {
                login();
            } else if (loginControl == 2) {
                logout();
            }
        }

        // The scheduler is created only once per service instance; the first check runs 5 seconds
        // after creation.
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1);
            // 每90秒检查登录状态，若未登录尝试自动登录
            scheduler.scheduleAtFixedRate(new LoginCheckTask(this), 5, 90, TimeUnit.SECONDS);
        }

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消登录监听
        if (accountManager != null) {
            accountManager.removeListener(accountCallback);
        }

        // 停止登录检查任务
        if (scheduler != null) {
            // Nulling the field lets a later onStartCommand create a fresh scheduler.
            scheduler.shutdownNow();
            scheduler = null;
        }

        Message msg = serviceHandler.obtainMessage();
        msg.what = 100;
        serviceHandler.sendMessage(msg);
    }

    /**
     * 初始化东东账户
     */
    private void initAccount() {
        // Runs only when not logged in; the same callback object is passed to init and also
        // registered as the account callback.
        if (!loggedIn) {
            DongSDKProxy.initDongAccount(accountManager);
            DongSDKProxy.registerAccountCallback(accountManager);
        }
    }

    /**
     * 登录东东
     */
    final synchronized void login() {
        AppLog.debug2(logTag, "DongDongSDK login status " + loggedIn);
        // Each guard below returns without logging in. Example: a last house with cloudCallType 1,
        // appPermission containing cloud_call, isOpened 33 and a stored user name passes all of
        // them.
        if (!loggedIn) {
            House lastHouse = HouseDao.getInstance().getLastHouse();
            // 没有登陆房屋
            if (lastHouse == null) {
                AppLog.debug2(logTag, "DongDongSDK login no device");
                return;
            }
            // 系统不是东东系统
            if (lastHouse.cloudCallType != 1) {
                AppLog.debug2(logTag, "not dongdong");
                return;
            }
            // 无权限
            if (TextUtils.isEmpty(lastHouse.appPermission) || !lastHouse.appPermission.contains("cloud_call")) {
                AppLog.debug2(logTag, "permission denied");
                return;
            }
            // 未开通
            boolean isOpened = (lastHouse.isOpened == 1) || (lastHouse.isOpened == 33) || (lastHouse.isOpened == 36);
            if (!isOpened) {
                AppLog.debug2(logTag, "DongDongSDK login no open=" + lastHouse.isOpened);
                return;
            }
            // 用户名为空
            String userName = DongUserControl.getInstance().getUserName();
            if (userName == null) {
                AppLog.debug2(logTag, "DongDongSDK login no username");
                return;
            }
            // SDK 与推送只初始化一次；服务被系统重启后也要在登录前完成
            DongDongHelper.getInstance().initAndRegisterReceiver(this);
            initAccount();
            // Only the return code is logged; loggedIn becomes true later through
            // AccountEventListener.onLogin, not here.
            int result = DongSDKProxy.login(userName, DongUserControl.getInstance().getPassword());
            AppLog.debug2(logTag, "DongSDKProxy.login success " + result);
        }
    }

    /**
     * 退出东东
     */
    final synchronized void logout() {
        // Does nothing unless logged in, so a second logout in a row has no effect.
        if (loggedIn) {
            AppLog.debug2(logTag, "dongdong logout");
            DongSDKProxy.loginOut();
            DongSDKProxy.unRegisterAccountCallback(accountManager);
            loggedIn = false;
        }
    }

    /**
     * 重连东东
     */
    final synchronized void reconnect() {
        // Clearing the flag first makes login run its guards and log in again after the SDK is
        // re-initialized.
        loggedIn = false;
        DongSDK.reInitDongSDK();
        login();
    }

}
