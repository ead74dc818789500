/*
 * Handles command 257 in state 0. It moves CallSession to state 1 and starts a timer of 15000. It
 * then builds a newline-separated key=value SDP from the event's From, To, RID, CID, VideoOpen and
 * DID, adds fixed H264/90000 video, AMR/8000 audio and three resolutions, and passes it to
 * ClientManager.startConnect as command 257.
 */
package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class IdleMonitorEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("IdleMonitorEvent", "eventHandle(): event info -> " + event);
        CallSession.getInstance().state = 1;
        // The timer starts before startConnect here, while the invite handlers start it
        // afterwards.
        CallSession.getInstance().startTimer(15000);

        StringBuffer buffer = new StringBuffer();

        buffer.append("From=" + event.from).append("\n");
        buffer.append("To=" + event.to).append("\n");
        buffer.append("RID=" + event.rid).append("\n");
        buffer.append("CID=" + event.cid).append("\n");

        buffer.append("VideoOpen=" + event.videoOpen).append("\n");
        buffer.append("DID=" + event.deviceMark).append("\n");

        buffer.append("Video=H264/90000").append("\n");
        buffer.append("Audio=AMR/8000").append("\n");
        buffer.append("Resolution=720P,VGA,CIF").append("\n");

        String sdp = buffer.toString();
        ClientManager.getInstance().startConnect((short) 257, sdp);
    }
}
