/*
 * Passes the watch list reply text, or the error message, unchanged to a WatchResponseListener. No
 * parsing happens here, and a null listener makes both calls do nothing.
 */
package sdk.intercom.internal.core.http;

import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.listener.WatchResponseListener;

/**
 * Hands the watch list response on.
 */
public class WatchListCallback implements OnResponseListener {

    public final WatchResponseListener listener;

    public WatchListCallback(WatchResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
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
