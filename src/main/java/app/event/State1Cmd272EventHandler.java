package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * The device accepted the connection. The command that opened it decides: a door-station call
 * (256) or a call of the management centre (262) rings in state 2, a monitor (257) runs in state 3.
 */
public class State1Cmd272EventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("State1Cmd272Event", "eventHandle(): event info -> " + event);
        CallSession session = CallSession.getInstance();
        // Stops the 15 s connect timer.
        session.reset();
        switch (session.inviteCmd) {
            case 256:
                session.state = 2;
                for (IntercomListener listener : session.listeners) {
                    listener.deviceCallSuccess(session.eventInfo);
                }
                break;
            case 262:
                session.state = 2;
                for (IntercomListener listener : session.listeners) {
                    listener.appCallSuccess(1);
                }
                break;
            case 257:
                session.state = 3;
                session.monitorHookStatus = event.hook;
                for (IntercomListener listener : session.listeners) {
                    listener.monitorSuccess(1);
                    listener.monitorSuccess(1, event.monitorHook, event.cameraOnline);
                }
                break;
            default:
                IntercomLogUtils.e("State1Cmd272Event", "eventHandle(): no invite, cmd = " + session.inviteCmd);
                return;
        }
        // The connection mode and NAT types are known now.
        for (IntercomListener listener : session.listeners) {
            listener.netStateAck();
        }
    }
}
