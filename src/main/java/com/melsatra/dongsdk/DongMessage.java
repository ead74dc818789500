package com.melsatra.dongsdk;

import java.io.Serializable;

/**
 * A DongDong push message in its short form: device id, text and state.
 */
public class DongMessage implements Serializable {
    public String deviceId;
    public String msg;
    public int state;

    public DongMessage(String deviceId, String msg, int state) {
        this.deviceId = deviceId;
        this.msg = msg;
        this.state = state;
    }

    @Override
    public String toString() {
        return "DongMessage{deviceId=" + deviceId + ", msg=" + msg + ", state=" + state + "}";
    }
}
