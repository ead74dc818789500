/*
 * Handles command 261 in state 4. A request starts a timer of 100 and replies with command 261,
 * using an SDP built with the extra argument "0". Any other event gets a command 272 reply, and
 * the call moves to state 6.
 */
package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class ConnectingCancelEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("ConnectingCancelEvent", "eventHandle(): event info -> " + event);

        if (event.isRequest) {
            CallSession.getInstance().startTimer(100);

            String sdp = CallSession.getInstance().buildSdp(
                    event.from, event.to, event.rid, "0");
            IntercomLogUtils.i("ConnectingCancelEvent", "eventHandle(): sdp = " + sdp);
            ClientManager.getInstance().sendSdpInfo((short) 261, sdp);
            IntercomLogUtils.i("ConnectingCancelEvent", "eventHandle(): result = 0");
        } else {

            // to/from 互换
            String sdp = CallSession.getInstance().buildSdp(
                    event.to, event.from, event.rid);

            ClientManager.getInstance().sendSdpInfo((short) 272, sdp);
            // State 6 is set before sendEvent(272), so anything that call runs reads state 6.
            CallSession.getInstance().state = 6;
            CallSession.getInstance().sendEvent(272);
        }
    }
}
