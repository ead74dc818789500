package sdk.intercom.internal.core.http;

import android.text.TextUtils;

/**
 * Checks that a pushed call is still fresh: the pid starts with the send time in milliseconds, and
 * the push is valid for validTime seconds after it (no limit when validTime is not positive).
 */
public class TokenValidator {

    public static final TokenValidator instance = new TokenValidator();

    public boolean validate(String pid, int validTime) {
        if (TextUtils.isEmpty(pid) || pid.length() < 13) {
            return false;
        }
        long sent;
        try {
            sent = Long.parseLong(pid.substring(0, 13));
        } catch (NumberFormatException e) {
            return false;
        }
        return validTime <= 0 || System.currentTimeMillis() - sent <= validTime * 1000L;
    }
}
