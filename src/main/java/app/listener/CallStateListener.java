package app.listener;

import com.melrarel.core.LinphoneCall;

/**
 * Told of every call state change of the media core.
 */
public interface CallStateListener extends SimpleListener {

    void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);
}
