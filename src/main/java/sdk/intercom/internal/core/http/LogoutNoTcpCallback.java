package sdk.intercom.internal.core.http;

import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Result of the logout request without the keep-alive link: only logged.
 */
public class LogoutNoTcpCallback implements OnResponseListener {

    @Override
    public void onSuccess(String response) {
        IntercomLogUtils.i("HttpPostUtil", "logout: " + response);
    }

    @Override
    public void onError(String msg) {
        IntercomLogUtils.e("HttpPostUtil", "logout failed: " + msg);
    }
}
