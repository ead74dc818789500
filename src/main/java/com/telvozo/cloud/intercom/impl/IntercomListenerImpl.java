/*
 * Receives intercom session callbacks. Two of them act and every other callback only writes its
 * arguments to the log. When a device call arrives, it opens the call screen directly if a
 * HomeActivity is alive, and otherwise sends the event to HomeActivity. When a hang-up arrives, it
 * starts any call event PushManager is holding and then clears that event, so a held event is
 * tried only once.
 */
package com.telvozo.cloud.intercom.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.home.push.PushManager;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.intercom.activity.IntercomCallActivity;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.common.ActivityModel;

public class IntercomListenerImpl implements IntercomListener {
    private final String TAG = "IntercomListenerImpl";

    /**
     * The launch target depends on whether ActivityModel reports a live HomeActivity. Both
     * branches pass the same EventInfo under the key KEY_EVENT_INFO, so whichever screen starts
     * has to read it from that key.
     */
    @Override
    public void deviceCallSuccess(EventInfo eventInfo) {
        AppLog.info2(TAG, "deviceCallSuccess()");
        if (ActivityModel.getInstance().isActivityExist(HomeActivity.class)) {
            Context context = CloudApplication.getInstance();
            Intent intent = new Intent(context, IntercomCallActivity.class);
            // setFlags clears any earlier flags before the others are added. With CLEAR_TOP plus
            // SINGLE_TOP, an IntercomCallActivity already in the task has the activities above it
            // cleared and gets this intent in onNewIntent instead of a new instance being made.
            // NEW_TASK is needed because the application context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // putSerializable takes a Serializable, so EventInfo has to implement it for the event
            // to ride along in the extras.
            bundle.putSerializable("KEY_EVENT_INFO", eventInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else {
            // With no live HomeActivity, HomeActivity itself is launched with the same flags and
            // the same event extra.
            Context context = CloudApplication.getInstance();
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EVENT_INFO", eventInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    @Override
    public void appCallSuccess(int code) {
        AppLog.info2(TAG, "appCallSuccess()");
    }

    @Override
    public void deviceHookSuccess() {
        AppLog.info2(TAG, "deviceHookSuccess()");
    }

    @Override
    public void openVideoAck(int code) {
        AppLog.info2(TAG, "openVideoAck(): code = " + code);
    }

    @Override
    public void reconnectAck(int code) {
        AppLog.info2(TAG, "reconnectAck(): code = " + code);
    }

    @Override
    public void networkErr(int code) {
        AppLog.info2(TAG, "networkErr(): code = " + code);
    }

    @Override
    public void closeVideoAck(int code) {
        AppLog.info2(TAG, "closeVideoAck(): code = " + code);
    }

    @Override
    public void answerAck(int code) {
        AppLog.info2(TAG, "answerAck(): code = " + code);
    }

    @Override
    public void openAck(int code) {
        AppLog.info2(TAG, "openAck(): code = " + code);
    }

    @Override
    public void leaveWordAck(int code) {
        AppLog.info2(TAG, "leaveWordAck(): code = " + code);
    }

    /**
     * A hang-up is the point where an event held by PushManager gets started. startCall(EventInfo)
     * only sends the invite when the session state is 0. The held event is cleared whatever the
     * result, so it gets exactly one attempt. With no held event, only the log line runs.
     */
    @Override
    public void rcvHangUp(int code) {
        AppLog.info2(TAG, "rcvHangUp(): code = " + code);
        if (PushManager.getInstance().getEventInfo() != null) {
            boolean result = IntercomManager.startCall(PushManager.getInstance().getEventInfo());
            AppLog.info2(TAG, "IntercomManager.startCall:" + result);
            PushManager.getInstance().setEventInfo(null);
        }
    }

    @Override
    public void monitorSuccess(int code) {
        AppLog.info2(TAG, "monitorSuccess(): code = " + code);
    }

    @Override
    public void monitorSuccess(int code, boolean monitorHookSupport, boolean cameraOnline) {
        AppLog.info2(TAG, "monitorSuccess(): code = " + code + ",monitorHookSupport = " + monitorHookSupport + ",cameraOnline = " + cameraOnline);
    }

    @Override
    public void rcvHookNotify(String hookState) {
        AppLog.info2(TAG, "rcvHookNotify(): hook state = " + hookState);
    }

    @Override
    public void rcvFirstVideo() {
        AppLog.info2(TAG, "rcvFirstVideo()");
    }

    @Override
    public void playFirstVideo() {
        AppLog.info2(TAG, "playFirstVideo()");
    }

    @Override
    public void networkBadAck() {
        AppLog.info2(TAG, "networkBadAck()");
    }

    @Override
    public void videoStopAck() {
        AppLog.info2(TAG, "videoStopAck()");
    }

    @Override
    public void netStateAck() {
        AppLog.info2(TAG, "netStateAck()");
    }

    @Override
    public void wanLoginoutAck() {
        AppLog.info2(TAG, "wanLoginoutAck()");
    }

    @Override
    public void hangupReasonAck(String reason) {
        AppLog.info2(TAG, "hangupReasonAck(): reason = " + reason);
    }

    /**
     * Only the call is logged; the byte payload is neither printed nor kept.
     */
    @Override
    public void houseChangeAck(byte[] bytes) {
        AppLog.info2(TAG, "houseChangeAck()");
    }

    @Override
    public void onError(String reason) {
        AppLog.info2(TAG, "onError(): reason = " + reason);
    }

    @Override
    public void cameraOffline() {
        AppLog.info2(TAG, "cameraOffline()");
    }

    @Override
    public void transferCall(String transfer) {
        AppLog.info2(TAG, "transferCall():transfer = " + transfer);
    }

}
