/*
 * Callback set for intercom notices: most acknowledgements carry an int code, a device call
 * carries an EventInfo, several notices carry a string, houseChangeAck carries raw bytes and the
 * rest carry nothing.
 */
package com.telvozo.cloud.intercom.listener;

import com.telvozo.cloud.intercom.entity.EventInfo;

/**
 * What the intercom tells the app and its call screens. A code of 1 means success.
 */
public interface IntercomListener {

    void deviceCallSuccess(EventInfo eventInfo);

    void appCallSuccess(int code);

    void deviceHookSuccess();

    void openVideoAck(int code);

    void reconnectAck(int code);

    void networkErr(int code);

    void closeVideoAck(int code);

    void answerAck(int code);

    void openAck(int code);

    void leaveWordAck(int code);

    void rcvHangUp(int code);

    void monitorSuccess(int code);

    /**
     * Overload of the one above that adds two flags; an implementor must define both, whichever
     * one the caller uses.
     */
    void monitorSuccess(int code, boolean monitorHookSupport, boolean cameraOnline);

    void rcvHookNotify(String hookState);

    void rcvFirstVideo();

    void playFirstVideo();

    void networkBadAck();

    void videoStopAck();

    void netStateAck();

    void wanLoginoutAck();

    void hangupReasonAck(String reason);

    void houseChangeAck(byte[] data);

    void onError(String reason);

    void cameraOffline();

    void transferCall(String transfer);
}
