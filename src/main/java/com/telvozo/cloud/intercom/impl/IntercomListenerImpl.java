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

    @Override
    public void deviceCallSuccess(EventInfo eventInfo) {
        AppLog.info2(TAG, "deviceCallSuccess()");
        if (ActivityModel.getInstance().isActivityExist(HomeActivity.class)) {
            Context context = CloudApplication.getInstance();
            Intent intent = new Intent(context, IntercomCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_EVENT_INFO", eventInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else {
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
    public void appCallSuccess(int i) {
        AppLog.info2(TAG, "appCallSuccess()");
    }

    @Override
    public void deviceHookSuccess() {
        AppLog.info2(TAG, "deviceHookSuccess()");
    }

    @Override
    public void openVideoAck(int i) {
        AppLog.info2(TAG, "openVideoAck(): code = " + i);
    }

    @Override
    public void reconnectAck(int i) {
        AppLog.info2(TAG, "reconnectAck(): code = " + i);
    }

    @Override
    public void networkErr(int i) {
        AppLog.info2(TAG, "networkErr(): code = " + i);
    }

    @Override
    public void closeVideoAck(int i) {
        AppLog.info2(TAG, "closeVideoAck(): code = " + i);
    }

    @Override
    public void answerAck(int i) {
        AppLog.info2(TAG, "answerAck(): code = " + i);
    }

    @Override
    public void openAck(int i) {
        AppLog.info2(TAG, "openAck(): code = " + i);
    }

    @Override
    public void leaveWordAck(int i) {
        AppLog.info2(TAG, "leaveWordAck(): code = " + i);
    }

    @Override
    public void rcvHangUp(int i) {
        AppLog.info2(TAG, "rcvHangUp(): code = " + i);
        if (PushManager.getInstance().getEventInfo() != null) {
            boolean result = IntercomManager.startCall(PushManager.getInstance().getEventInfo());
            AppLog.info2(TAG, "IntercomManager.startCall:" + result);
            PushManager.getInstance().setEventInfo(null);
        }
    }

    @Override
    public void monitorSuccess(int i) {
        AppLog.info2(TAG, "monitorSuccess(): code = " + i);
    }

    @Override
    public void monitorSuccess(int i, boolean b, boolean b1) {
        AppLog.info2(TAG, "monitorSuccess(): code = " + i + ",monitorHookSupport = " + b + ",cameraOnline = " + b1);
    }

    @Override
    public void rcvHookNotify(String s) {
        AppLog.info2(TAG, "rcvHookNotify(): hook state = " + s);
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
    public void hangupReasonAck(String s) {
        AppLog.info2(TAG, "hangupReasonAck(): reason = " + s);
    }

    @Override
    public void houseChangeAck(byte[] bytes) {
        AppLog.info2(TAG, "houseChangeAck()");
    }

    @Override
    public void onError(String s) {
        AppLog.info2(TAG, "onError(): reason = " + s);
    }

    @Override
    public void cameraOffline() {
        AppLog.info2(TAG, "cameraOffline()");
    }

    @Override
    public void transferCall(String s) {
        AppLog.info2(TAG, "transferCall():transfer = " + s);
    }

}
