// Stand-in for the HMS push token result (com.huawei.hms.support.api.push.TokenResult); as in HMS push 2.x the token itself reaches the app's PushReceiver.onToken.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final int statusCode;

    public TokenResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
