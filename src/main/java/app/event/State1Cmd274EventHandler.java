/*
 * Ends a connection the device refused as busy, and reports code 5 through the callback that
 * matches how the session was opened: app call, monitor, or otherwise a hang-up.
 */
package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * The device is busy: the connection is closed and the opener told with code 5.
 */
public class State1Cmd274EventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("State1Cmd274Event", "eventHandle(): event info -> " + event);
        CallSession session = CallSession.getInstance();
        // The command is copied before close() so that the callback choice uses this session's
        // opener even if a new request is accepted once the state is idle.
        int inviteCmd = session.inviteCmd;
        session.close();
        for (IntercomListener listener : session.listeners) {
            if (inviteCmd == 262) {
                listener.appCallSuccess(5);
            } else if (inviteCmd == 257) {
                listener.monitorSuccess(5);
                listener.monitorSuccess(5, false, event.cameraOnline);
            } else {
                listener.rcvHangUp(5);
            }
        }
    }
}
