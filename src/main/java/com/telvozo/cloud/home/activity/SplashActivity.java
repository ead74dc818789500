/*
 * Shows a splash layout while starting HMS: it connects the agent and requests a push token, each
 * with its own listener, then schedules a single jump after 2000 ms. The timer runs on a scheduler
 * backed by a main-thread Handler, so SplashJumpConsumer gets its tick on the UI thread. onDestroy
 * disposes the timer so that no jump fires once the activity is gone.
 */
package com.telvozo.cloud.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页: 连接HMS并获取华为推送token,倒计时结束后进入登录页或主界面
 */
public class SplashActivity extends Activity {

    private static final long SPLASH_DELAY_MS = 2000;

    private Disposable jumpTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppLog.debug2("SplashActivity", "HMS connect start");
        com.huawei.android.hms.agent.HMSAgent.connect(this, new SplashHmsConnectListener(this));
        com.huawei.android.hms.agent.HMSAgent.Push.getToken(new SplashHmsTokenListener(this));

        // 倒计时在主线程结束
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Wraps Handler.post as an Executor so that Schedulers.from can deliver the timer event on
        // the main looper.
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        jumpTimer = Observable.timer(SPLASH_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.from(mainExecutor))
                .subscribe(new SplashJumpConsumer(this));
    }

    @Override
    protected void onDestroy() {
        if (jumpTimer != null) {
            jumpTimer.dispose();
        }
        super.onDestroy();
    }
}
