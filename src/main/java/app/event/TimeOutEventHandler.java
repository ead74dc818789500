package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Command 512, the timer: after the app's own hang-up the call is closed with code 2; a timer
 * that runs out otherwise (no answer from the device) is a network error, code 3.
 */
public class TimeOutEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("TimeOutEvent", "eventHandle(): event info -> " + event);
        CallSession session = CallSession.getInstance();
        session.reset();
        if (session.localHangUp) {
            session.notifyState(2);
        } else {
            for (IntercomListener listener : session.listeners) {
                listener.networkErr(2);
            }
            session.notifyState(3);
        }
    }
}
