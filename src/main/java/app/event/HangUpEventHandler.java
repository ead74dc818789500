package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Command 261 while connecting, ringing, monitoring or talking, as ConnectingCancelEventHandler
 * does it in state 4: a request starts a 100 ms timer and sends 261 with its reason (the timer's
 * 512 then closes the call); the device's 261 is acked with 272, its reason and transfer are
 * reported, and state 6 ends the call once the ack has gone out.
 */
public class HangUpEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("HangUpEvent", "eventHandle(): event info -> " + event);
        CallSession session = CallSession.getInstance();
        if (event.isRequest) {
            session.localHangUp = true;
            session.startTimer(100);
            String sdp = session.buildSdp(event.from, event.to, event.rid,
                    event.reason != null ? event.reason : "0");
            ClientManager.getInstance().sendSdpInfo((short) 261, sdp);
        } else {
            // to/from 互换
            String sdp = session.buildSdp(event.to, event.from, event.rid);
            ClientManager.getInstance().sendSdpInfo((short) 272, sdp);
            for (IntercomListener listener : session.listeners) {
                if (event.reason != null) {
                    listener.hangupReasonAck(event.reason);
                }
                if (event.transfer != null) {
                    listener.transferCall(event.transfer);
                }
            }
            // State 6 ends the call when the 100 ms timer runs out, after the ack has gone out.
            session.state = 6;
            session.startTimer(100);
        }
    }
}
