/*
 * Finishes a login that keeps a live link. On success it stores the user with the current
 * HttpPoster.loginMark, starts HeartbeatService, then tells the listener, which gets no response
 * text. Errors pass straight to the listener.
 */
package sdk.intercom.internal.core.http;

import android.content.Context;
import android.content.Intent;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.service.HeartbeatService;

/**
 * Login with the keep-alive link: keeps the user and starts HeartbeatService.
 */
public class LoginResponseCallback implements OnResponseListener {

    public final IntercomResponseListener listener;
    public final String userName;
    public final String password;
    public final String clientId;
    public final Context context;

    public LoginResponseCallback(IntercomResponseListener listener, String userName, String password,
                                 String clientId, Context context) {
        this.listener = listener;
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        IntercomUser.getInstance().saveUser(response, userName, password, clientId, HttpPoster.loginMark);
        // The service is started after the user is stored and before the listener is told, so the
        // service has already been requested when the caller hears of success.
        context.startService(new Intent(context, HeartbeatService.class));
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
