package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Sends command 262 through startConnect with only From, To, RID and DID.
 */
public class IdleAppInviteEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("IdleAppInviteEvent", "eventHandle(): event info -> " + event);
        // Set before startConnect, so a later event that arrives in state 1 finds the state-1
        // handlers.
        CallSession.getInstance().state = 1;

        StringBuffer buffer = new StringBuffer();

        buffer.append("From=" + event.from).append("\n");
        buffer.append("To=" + event.to).append("\n");
        buffer.append("RID=" + event.rid).append("\n");
        buffer.append("DID=" + event.deviceMark).append("\n");

        String sdp = buffer.toString();
        ClientManager.getInstance().startConnect((short) 262, sdp);
        // The 15 s timer starts only after the connect call returns.
        CallSession.getInstance().startTimer(15000);
    }
}
