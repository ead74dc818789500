package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * State 6, the device has hung up: the connection and media are closed and the listeners told.
 */
public class EndEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("EndEvent", "eventHandle(): event info -> " + event);
        CallSession.getInstance().reset();
        CallSession.getInstance().notifyState(1);
    }
}
