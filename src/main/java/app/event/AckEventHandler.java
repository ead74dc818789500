/*
 * Maps an ack from the device back to the request it answers, and passes this handler's fixed code
 * to the listener callback for that request. CallSession.takeRequest finds the command by the
 * ack's RID and falls back to the last request sent.
 */
package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * The device's answer (272 ok, 273 failed, 274 refused) to a request of the app during a call:
 * reported to the listeners as the ack of that request, with the code given.
 */
public class AckEventHandler implements EventHandler {

    public final int code;

    public AckEventHandler(int code) {
        this.code = code;
    }

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("AckEvent", "eventHandle(): code = " + code + ", event info -> " + event);
        // takeRequest removes the RID entry, so a repeated ack with the same RID resolves to the
        // last request sent instead.
        int request = CallSession.getInstance().takeRequest(event.rid);
        for (IntercomListener listener : CallSession.getInstance().listeners) {
            switch (request) {
                case 290:
                    listener.openAck(code);
                    break;
                case 288:
                    listener.openVideoAck(code);
                    break;
                case 289:
                    listener.closeVideoAck(code);
                    break;
                case 263:
                    listener.leaveWordAck(code);
                    break;
                case 260:
                    listener.reconnectAck(code);
                    break;
                // Commands without an ack callback, and 0 when no request was sent since the
                // session opened, only log, once per listener.
                default:
                    IntercomLogUtils.i("AckEvent", "eventHandle(): no request for rid " + event.rid);
                    break;
            }
        }
    }
}
