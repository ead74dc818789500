/*
 * Handles the device refusing the app's answer while in state 4: it resets the shared CallSession,
 * tells each listener the answer failed and why, then reports state 1 once all listeners are told.
 */
package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * The device refused the hook (258): the call was answered elsewhere, and it ends.
 */
public class State4Cmd274EventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("State4Cmd274Event", "eventHandle(): event info -> " + event);
        CallSession session = CallSession.getInstance();
        session.reset();
        for (IntercomListener listener : session.listeners) {
            listener.answerAck(0);
            // A refusal that carries no reason is reported to listeners as reason "1".
            listener.hangupReasonAck(event.reason != null ? event.reason : "1");
        }
        session.notifyState(1);
    }
}
