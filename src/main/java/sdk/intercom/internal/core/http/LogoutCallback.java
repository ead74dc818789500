/*
 * Reduces a logout reply to a bare success or error for an IntercomResponseListener. The response
 * text is dropped, and a null listener makes both calls do nothing.
 */
package sdk.intercom.internal.core.http;

import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;

/**
 * Result of the logout request.
 */
public class LogoutCallback implements OnResponseListener {

    public final IntercomResponseListener listener;

    public LogoutCallback(IntercomResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }
}
