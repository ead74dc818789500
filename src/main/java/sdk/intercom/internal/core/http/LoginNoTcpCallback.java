/*
 * Finishes a login that does not start the heartbeat service. On success it stores the user with
 * the response, the credentials and the current HttpPoster.loginMark, then passes the raw response
 * to the wrapped listener.
 */
package sdk.intercom.internal.core.http;

import android.content.Context;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.listener.OnResponseListener;

import org.json.JSONException;

/**
 * Login without the keep-alive link: keeps the user and hands the response on.
 */
public class LoginNoTcpCallback implements OnResponseListener {

    public final OnResponseListener listener;
    public final String userName;
    public final String password;
    public final String clientId;
    public final Context context;

    public LoginNoTcpCallback(OnResponseListener listener, String userName, String password,
                              String clientId, Context context) {
        this.listener = listener;
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The user is stored before the listener is told. A JSONException thrown here skips the
        // listener's onSuccess and passes the exception to the caller.
        IntercomUser.getInstance().saveUser(response, userName, password, clientId, HttpPoster.loginMark);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }
}
