package app.event;

import app.call.session.CallSession;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * A request of the app (open the door 290, leave a message 263, reconnect 260) is sent with from,
 * to and rid; its ack comes back as 272, 273 or 274. The same command from the device is dropped.
 */
public class RequestEventHandler implements EventHandler {

    public final int cmd;

    public RequestEventHandler(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("RequestEvent", "eventHandle(): cmd = " + cmd + ", event info -> " + event);
        if (event.isRequest) {
            String sdp = CallSession.getInstance().buildSdp(event.from, event.to, event.rid);
            CallSession.getInstance().sendRequest(cmd, event.rid, sdp);
        }
    }
}
