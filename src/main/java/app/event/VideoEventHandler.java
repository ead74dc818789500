package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Video on (288) or off (289). The app's request is sent with VideoOpen; the device's is acked
 * with 272, and the device switching its video off is reported as videoStopAck().
 */
public class VideoEventHandler implements EventHandler {

    public final int cmd;

    public VideoEventHandler(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("VideoEvent", "eventHandle(): cmd = " + cmd + ", event info -> " + event);
        CallSession session = CallSession.getInstance();
        if (event.isRequest) {
            String sdp = session.buildSdp(event.from, event.to, event.rid)
                    + "VideoOpen=" + (cmd == 288 ? 1 : 0) + "\n";
            session.sendRequest(cmd, event.rid, sdp);
        } else {
            // to/from 互换
            String sdp = session.buildSdp(event.to, event.from, event.rid);
            ClientManager.getInstance().sendSdpInfo((short) 272, sdp);
            if (cmd == 289) {
                for (IntercomListener listener : session.listeners) {
                    listener.videoStopAck();
                }
            }
        }
    }
}
