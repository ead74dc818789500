package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * The device accepted the hook (258): talking, state 5.
 */
public class State4Cmd272EventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("State4Cmd272Event", "eventHandle(): event info -> " + event);
        // Stops the 10 s hook timer; the state is set after reset().
        CallSession.getInstance().reset();
        CallSession.getInstance().state = 5;
        for (IntercomListener listener : CallSession.getInstance().listeners) {
            listener.answerAck(1);
        }
    }
}
