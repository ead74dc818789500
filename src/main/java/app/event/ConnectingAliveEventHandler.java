/*
 * Answers command 293 in state 4, but only for request events: it builds an SDP from the event's
 * from, to and rid and sends it back as command 293. Other events are only logged.
 */
package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class ConnectingAliveEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("ConnectingAliveEvent", "eventHandle(): event info -> " + event);
        if (event.isRequest) {
            String sdp = CallSession.getInstance().buildSdp(
                    event.from, event.to, event.rid);

            ClientManager.getInstance().sendSdpInfo((short) 293, sdp);
            IntercomLogUtils.i("ConnectingAliveEvent", "eventHandle(): result = 0");
        }
    }
}
