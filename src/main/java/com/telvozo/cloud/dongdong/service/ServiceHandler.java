/*
 * Restarts DongAcountService from the main thread when message 100 arrives; the header comment
 * ties that message to the service being destroyed.
 */
package com.telvozo.cloud.dongdong.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.core.util.AppLog;

/**
 * @ClassName: ServiceHandler
 * @Description: 东东服务消息处理：服务被销毁后(100)重新启动服务，继续检查登录状态
 */
class ServiceHandler extends Handler {

    // 东东服务对象
    final DongAcountService service;

    ServiceHandler(DongAcountService dongService) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts
        // the message.
        super(Looper.getMainLooper());
        service = dongService;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored. The restart starts a new DongAcountService through the
        // old service's application context.
        if (msg.what == 100) {
            AppLog.debug2("DongAcountService", "restart DongAcountService");
            service.getApplicationContext().startService(new Intent(service.getApplicationContext(), DongAcountService.class));
        }
    }
}
