/*
 * Periodic check run on DongAcountService's scheduler thread. It skips the run when there is no
 * network or the app user is not logged in. Otherwise it forces a logout and login whenever no new
 * device list has arrived since the previous run.
 */
package com.telvozo.cloud.dongdong.service;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;

/**
 * @ClassName: LoginCheckTask
 * @Description: 检查登录状态任务
 */
class LoginCheckTask implements Runnable {

    // 东东服务对象
    final DongAcountService service;

    // 构造
    LoginCheckTask(DongAcountService dongService) {
        service = dongService;
    }

    @Override
    public void run() {
        AppLog.debug2("DongAcountService", "scheduleAtFixedRate login " + service.loggedIn);
        // 没有网
        if (!NetworkStatus.isAnyNetworkConnected(service)) {
            return;
        }
        // 未登录
        boolean logined = User.getInstance().isLogin();
        if (!logined) {
            AppLog.debug2("DongAcountService", "leelencloud fail");
            return;
        }
        // 记录状态
        if (!service.loggedIn) {
            service.loggedIn = true;
            AppLog.error2("DongAcountService", "LoginError");
        }
        // 重新登录
        if (service.accountManager.isNewListReceived()) {
            // The flag is cleared by each run that sees it, so every 90-second interval needs a
            // fresh list or the else branch logs out and back in. accountManager is assigned
            // before the scheduler starts, so it is not null here.
            service.accountManager.setNewListReceived(false);
        } else {
            AppLog.error2("DongAcountService", "LogoutLogin");
            service.logout();
            service.login();
        }
    }
}
