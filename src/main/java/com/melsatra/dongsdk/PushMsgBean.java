/*
 * Carries one push message (device id, text, push state and time) as a serializable bean with
 * getters and setters, so it can be passed whole wherever Serializable objects are taken.
 */
package com.melsatra.dongsdk;

import java.io.Serializable;

/**
 * One DongDong push message as handed to the app's push handler.
 */
public class PushMsgBean implements Serializable {
    private String deviceId;
    private String message;
    private int pushState;
    /**
     * The time is kept as the text given to the setter; no format is applied here.
     */
    private String pushTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public String toString() {
        return "PushMsgBean{deviceId=" + deviceId + ", message=" + message + ", pushState=" + pushState + ", pushTime=" + pushTime + "}";
    }
}
