package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Sends command 256 through startConnect, offering H264/90000 video, AMR/8000 audio and three
 * resolutions.
 */
public class IdleInviteEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("IdleInviteEvent", "eventHandle(): event info -> " + event);
        // Set before startConnect, so a later event that arrives in state 1 finds the state-1
        // handlers.
        CallSession.getInstance().state = 1;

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
        ClientManager.getInstance().startConnect((short) 256, sdp);
        // The 15 s timer starts after the connect call, unlike IdleMonitorEventHandler.
        CallSession.getInstance().startTimer(15000);
    }
}
