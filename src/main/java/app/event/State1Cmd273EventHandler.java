package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * The device refused the connection, or it closed while connecting (IoCtrlThread): a network
 * error, and the call ends.
 */
public class State1Cmd273EventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("State1Cmd273Event", "eventHandle(): event info -> " + event);
        CallSession.getInstance().reset();
        for (IntercomListener listener : CallSession.getInstance().listeners) {
            listener.networkErr(2);
        }
        CallSession.getInstance().notifyState(3);
    }
}
