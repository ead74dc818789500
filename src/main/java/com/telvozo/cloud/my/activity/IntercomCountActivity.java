/*
 * Shows the intercom usage counters kept in TelvozoPref: connection modes, push channels, unlock
 * attempts and successes for calls, monitoring and remote unlock, call and monitor pick-ups, and
 * app call-manager counts. onCreate binds every view and then copies each counter into it once.
 * The values therefore reflect the moment the screen was created and do not refresh while it stays
 * open. The class extends plain Activity, so all setup happens in onCreate.
 */
package com.telvozo.cloud.my.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoPref;

/**
 * 统计信息
 */
public class IntercomCountActivity extends Activity {

    // 网络模式统计
    private TextView p2pCountView, rlyCountView, lanCountView, unknownCountView;
    // 推送模式统计
    private TextView pushSystemNotifyView, pushJpushView, pushHuaweiView, pushXiaomiView, pushMeizuView,
            pushIntercomView;
    // 开门次数
    private TextView callUnlockCountView, callUnlockSuccessView;
    /**
     * Attempt and success counters for unlocking during monitoring.
     */
    private TextView monitorUnlockCountView, monitorUnlockSuccessView;
    /**
     * Attempt and success counters for remote unlocking.
     */
    private TextView remoteUnlockCountView, remoteUnlockSuccessView;
    // 呼叫成功次数
    private TextView callCountView, callPickUpView, callPickUpSuccessView;
    // 监视成功次数
    private TextView monitorCountView, monitorCountSuccessView, monitorPickUpView, monitorPickUpSuccessView;
    // App调用相关的统计
    private TextView appCallManagerView, appCallManagerSucceedView, appCallManagerAnswerView;

    /**
     * Uses plain Activity lifecycle; nothing is refreshed in onResume, so coming back to the
     * screen shows the counts read at creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, since findViewById searches the content view.
        setContentView(R.layout.activity_intercom_count);
        bindViews();
        // Runs after bindViews because it writes into every field bound there. Before that the
        // fields are null.
        loadCounts();
    }

    /**
     * Every id must exist in activity_intercom_count; a missing one leaves its field null and
     * loadCounts then throws NullPointerException.
     */
    private void bindViews() {
        // Four connection-mode counters.
        p2pCountView = (TextView) findViewById(R.id.intercom_count_p2p);
        rlyCountView = (TextView) findViewById(R.id.intercom_count_rly);
        lanCountView = (TextView) findViewById(R.id.intercom_count_lan);
        unknownCountView = (TextView) findViewById(R.id.intercom_count_unknown);

        // Six push-channel counters, one per channel stored in TelvozoPref.
        pushSystemNotifyView = (TextView) findViewById(R.id.intercom_count_push_system_notify);
        pushJpushView = (TextView) findViewById(R.id.intercom_count_push_j);
        pushHuaweiView = (TextView) findViewById(R.id.intercom_count_push_huawei);
        pushXiaomiView = (TextView) findViewById(R.id.intercom_count_push_xiaomi);
        pushMeizuView = (TextView) findViewById(R.id.intercom_count_push_meizu);
        pushIntercomView = (TextView) findViewById(R.id.intercom_count_push_intercom);

        // Attempt and success counters for the three unlock paths.
        callUnlockCountView = (TextView) findViewById(R.id.call_unlock_count);
        callUnlockSuccessView = (TextView) findViewById(R.id.call_unlock_success_count);
        monitorUnlockCountView = (TextView) findViewById(R.id.monitor_unlock_count);
        monitorUnlockSuccessView = (TextView) findViewById(R.id.monitor_unlock_success_count);
        remoteUnlockCountView = (TextView) findViewById(R.id.remote_unlock_count);
        remoteUnlockSuccessView = (TextView) findViewById(R.id.remote_unlock_success_count);

        // Call and monitor counters, including pick-ups and successful pick-ups.
        callCountView = (TextView) findViewById(R.id.call_count);
        callPickUpView = (TextView) findViewById(R.id.call_pick_up);
        callPickUpSuccessView = (TextView) findViewById(R.id.call_pick_up_success);
        monitorCountView = (TextView) findViewById(R.id.monitor_count);
        monitorCountSuccessView = (TextView) findViewById(R.id.monitor_count_success);
        monitorPickUpView = (TextView) findViewById(R.id.monitor_pick_up);
        monitorPickUpSuccessView = (TextView) findViewById(R.id.monitor_pick_up_success);

        // Counters for calls placed through the app call manager, their successes and their
        // answers.
        appCallManagerView = (TextView) findViewById(R.id.app_call_manager);
        appCallManagerSucceedView = (TextView) findViewById(R.id.app_call_manager_succeed);
        appCallManagerAnswerView = (TextView) findViewById(R.id.app_call_manager_answer);
    }

    /**
     * Copies each TelvozoPref counter into its view. Appending "" makes decimal text, so a stored
     * 12 shows as "12". Passing the int alone would call setText(int), which treats it as a string
     * resource id.
     */
    private void loadCounts() {
        // The order here matches bindViews group by group, so a new counter needs a field, a
        // binding and a line here.
        p2pCountView.setText(TelvozoPref.getTranslationModeP2pCount() + "");
        rlyCountView.setText(TelvozoPref.getTranslationModeRlyCount() + "");
        lanCountView.setText(TelvozoPref.getTranslationModeLanCount() + "");
        unknownCountView.setText(TelvozoPref.getTranslationModeUnknownCount() + "");

        pushSystemNotifyView.setText(TelvozoPref.getPushModeSystemNotifyCount() + "");
        pushJpushView.setText(TelvozoPref.getPushModeJpushCount() + "");
        pushHuaweiView.setText(TelvozoPref.getPushModeHuaweiCount() + "");
        pushXiaomiView.setText(TelvozoPref.getPushModeXiaomiCount() + "");
        pushMeizuView.setText(TelvozoPref.getPushModeMeizuCount() + "");
        pushIntercomView.setText(TelvozoPref.getPushModeIntercomCount() + "");

        // Each attempt count is shown beside its success count, for example 5 attempts and 4
        // successes.
        callUnlockCountView.setText(TelvozoPref.getCallUnlockCount() + "");
        callUnlockSuccessView.setText(TelvozoPref.getCallUnlockSuccessCount() + "");
        monitorUnlockCountView.setText(TelvozoPref.getMonitorUnlockCount() + "");
        monitorUnlockSuccessView.setText(TelvozoPref.getMonitorUnlockSuccessCount() + "");
        remoteUnlockCountView.setText(TelvozoPref.getRemoteUnlockCount() + "");
        remoteUnlockSuccessView.setText(TelvozoPref.getRemoteUnlockSuccessCount() + "");

        callCountView.setText(TelvozoPref.getCallCount() + "");
        callPickUpView.setText(TelvozoPref.getCallPickUpCount() + "");
        callPickUpSuccessView.setText(TelvozoPref.getCallPickUpSuccessCount() + "");
        monitorCountView.setText(TelvozoPref.getMonitorCount() + "");
        monitorCountSuccessView.setText(TelvozoPref.getMonitorSuccessCount() + "");
        monitorPickUpView.setText(TelvozoPref.getMonitorPickUpCount() + "");
        monitorPickUpSuccessView.setText(TelvozoPref.getMonitorPickUpSuccessCount() + "");

        // App call manager counters.
        appCallManagerView.setText(TelvozoPref.getAppCallManager() + "");
        appCallManagerSucceedView.setText(TelvozoPref.getAppCallManagerSucceed() + "");
        appCallManagerAnswerView.setText(TelvozoPref.getAppCallManagerAnswer() + "");
    }
}
