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
    private TextView monitorUnlockCountView, monitorUnlockSuccessView;
    private TextView remoteUnlockCountView, remoteUnlockSuccessView;
    // 呼叫成功次数
    private TextView callCountView, callPickUpView, callPickUpSuccessView;
    // 监视成功次数
    private TextView monitorCountView, monitorCountSuccessView, monitorPickUpView, monitorPickUpSuccessView;
    // App调用相关的统计
    private TextView appCallManagerView, appCallManagerSucceedView, appCallManagerAnswerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This screen extends plain Activity rather than AppBaseActivity, so all setup happens in
        // onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom_count);
        // bindViews must run first, because loadCounts writes into the fields it sets, which are
        // null before.
        bindViews();
        // Counts are read once here and are not refreshed while the page stays open; reopening
        // shows new values.
        loadCounts();
    }

    /**
     * Each id must exist in activity_intercom_count, otherwise findViewById returns null and
     * loadCounts fails on setText.
     */
    private void bindViews() {
        p2pCountView = (TextView) findViewById(R.id.intercom_count_p2p);
        rlyCountView = (TextView) findViewById(R.id.intercom_count_rly);
        lanCountView = (TextView) findViewById(R.id.intercom_count_lan);
        unknownCountView = (TextView) findViewById(R.id.intercom_count_unknown);

        pushSystemNotifyView = (TextView) findViewById(R.id.intercom_count_push_system_notify);
        pushJpushView = (TextView) findViewById(R.id.intercom_count_push_j);
        pushHuaweiView = (TextView) findViewById(R.id.intercom_count_push_huawei);
        pushXiaomiView = (TextView) findViewById(R.id.intercom_count_push_xiaomi);
        pushMeizuView = (TextView) findViewById(R.id.intercom_count_push_meizu);
        pushIntercomView = (TextView) findViewById(R.id.intercom_count_push_intercom);

        callUnlockCountView = (TextView) findViewById(R.id.call_unlock_count);
        callUnlockSuccessView = (TextView) findViewById(R.id.call_unlock_success_count);
        monitorUnlockCountView = (TextView) findViewById(R.id.monitor_unlock_count);
        monitorUnlockSuccessView = (TextView) findViewById(R.id.monitor_unlock_success_count);
        remoteUnlockCountView = (TextView) findViewById(R.id.remote_unlock_count);
        remoteUnlockSuccessView = (TextView) findViewById(R.id.remote_unlock_success_count);

        callCountView = (TextView) findViewById(R.id.call_count);
        callPickUpView = (TextView) findViewById(R.id.call_pick_up);
        callPickUpSuccessView = (TextView) findViewById(R.id.call_pick_up_success);
        monitorCountView = (TextView) findViewById(R.id.monitor_count);
        monitorCountSuccessView = (TextView) findViewById(R.id.monitor_count_success);
        monitorPickUpView = (TextView) findViewById(R.id.monitor_pick_up);
        monitorPickUpSuccessView = (TextView) findViewById(R.id.monitor_pick_up_success);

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
        // Network mode group: p2p, rly, lan and unknown.
        int p2p = TelvozoPref.getTranslationModeP2pCount();
        p2pCountView.setText(p2p + "");
        int rly = TelvozoPref.getTranslationModeRlyCount();
        rlyCountView.setText(rly + "");
        int lan = TelvozoPref.getTranslationModeLanCount();
        lanCountView.setText(lan + "");
        int unknown = TelvozoPref.getTranslationModeUnknownCount();
        unknownCountView.setText(unknown + "");

        // Push channel group, one counter per channel.
        int pushSystemNotify = TelvozoPref.getPushModeSystemNotifyCount();
        pushSystemNotifyView.setText(pushSystemNotify + "");
        int pushJpush = TelvozoPref.getPushModeJpushCount();
        pushJpushView.setText(pushJpush + "");
        int pushHuawei = TelvozoPref.getPushModeHuaweiCount();
        pushHuaweiView.setText(pushHuawei + "");
        int pushXiaomi = TelvozoPref.getPushModeXiaomiCount();
        pushXiaomiView.setText(pushXiaomi + "");
        int pushMeizu = TelvozoPref.getPushModeMeizuCount();
        pushMeizuView.setText(pushMeizu + "");
        int pushCount = TelvozoPref.getPushModeIntercomCount();
        pushIntercomView.setText(pushCount + "");

        // Unlock attempts and successes, for each of the call, monitor and remote entries.
        int callUnlock = TelvozoPref.getCallUnlockCount();
        callUnlockCountView.setText(callUnlock + "");
        int callUnlockSuccess = TelvozoPref.getCallUnlockSuccessCount();
        callUnlockSuccessView.setText(callUnlockSuccess + "");
        int monitorUnlock = TelvozoPref.getMonitorUnlockCount();
        monitorUnlockCountView.setText(monitorUnlock + "");
        int monitorUnlockSuccess = TelvozoPref.getMonitorUnlockSuccessCount();
        monitorUnlockSuccessView.setText(monitorUnlockSuccess + "");
        int remoteUnlock = TelvozoPref.getRemoteUnlockCount();
        remoteUnlockCountView.setText(remoteUnlock + "");
        int remoteUnlockSuccess = TelvozoPref.getRemoteUnlockSuccessCount();
        remoteUnlockSuccessView.setText(remoteUnlockSuccess + "");

        // Call and monitor totals, pick-ups and successes.
        int callCount = TelvozoPref.getCallCount();
        callCountView.setText(callCount + "");
        int callPickUp = TelvozoPref.getCallPickUpCount();
        callPickUpView.setText(callPickUp + "");
        int callPickUpSuccess = TelvozoPref.getCallPickUpSuccessCount();
        callPickUpSuccessView.setText(callPickUpSuccess + "");
        int monitorCount = TelvozoPref.getMonitorCount();
        monitorCountView.setText(monitorCount + "");
        int monitorCountSuccess = TelvozoPref.getMonitorSuccessCount();
        monitorCountSuccessView.setText(monitorCountSuccess + "");
        int monitorPickUp = TelvozoPref.getMonitorPickUpCount();
        monitorPickUpView.setText(monitorPickUp + "");
        int monitorPickUpSuccess = TelvozoPref.getMonitorPickUpSuccessCount();
        monitorPickUpSuccessView.setText(monitorPickUpSuccess + "");

        // App call manager counters. The local names say monitor, but the values come from the
        // call manager getters.
        int appMonitorManager = TelvozoPref.getAppCallManager();
        appCallManagerView.setText(appMonitorManager + "");
        int appMonitorManagerDiaLogSucceed = TelvozoPref.getAppCallManagerSucceed();
        appCallManagerSucceedView.setText(appMonitorManagerDiaLogSucceed + "");
        int appMonitorManagerJPushAnswer = TelvozoPref.getAppCallManagerAnswer();
        appCallManagerAnswerView.setText(appMonitorManagerJPushAnswer + "");
    }
}
