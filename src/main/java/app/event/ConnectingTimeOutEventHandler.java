/*
 * Handles command 512 in state 4 by resetting the CallSession and then calling notifyState(3); the
 * event is only logged.
 */
package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class ConnectingTimeOutEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("ConnectingTimeOutEvent", "eventHandle(): event info -> " + event);
        CallSession.getInstance().reset();
        CallSession.getInstance().notifyState(3);
    }
}
