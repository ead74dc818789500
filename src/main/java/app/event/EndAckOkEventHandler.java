/*
 * Handles command 272 in state 8 by returning CallSession to state 0, the state whose table
 * entries accept new invites, and calling rcvHangUp(1) on every listener.
 */
package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class EndAckOkEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("EndAckOkEvent", "eventHandle(): event info -> " + event);
        CallSession.getInstance().state = 0;
        for (IntercomListener listener : CallSession.getInstance().listeners) {
            listener.rcvHangUp(1);
        }
    }
}
