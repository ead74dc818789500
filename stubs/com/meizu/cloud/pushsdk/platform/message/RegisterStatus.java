// Stand-in for the Meizu register status (com.meizu.cloud.pushsdk.platform.message.RegisterStatus).
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Only the push id is kept in this stub; the Meizu class also carries a result code, message and
 * expiry time.
 */
public class RegisterStatus {
    private String pushId;

    public String getPushId() { return pushId; }
    public void setPushId(String pushId) { this.pushId = pushId; }

    @Override
    public String toString() {
        return "RegisterStatus{pushId=" + pushId + "}";
    }
}
