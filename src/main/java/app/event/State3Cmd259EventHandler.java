package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * While monitoring, the device tells whether someone has picked up (Hook=1) or hung up (Hook=0)
 * at it; acked with 272.
 */
public class State3Cmd259EventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("State3Cmd259Event", "eventHandle(): event info -> " + event);
        if (event.isRequest) {
            return;
        }
        CallSession session = CallSession.getInstance();
        // to/from 互换
        ClientManager.getInstance().sendSdpInfo((short) 272, session.buildSdp(event.to, event.from, event.rid));
        session.monitorHookStatus = event.hook;
        for (IntercomListener listener : session.listeners) {
            listener.rcvHookNotify(event.hook);
        }
    }
}
