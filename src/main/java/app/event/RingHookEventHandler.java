/*
 * Handles command 258 in state 2 and takes one of two paths by isRequest, after restarting the
 * timer with 10000. A request moves the call to state 4 and sends command 258 with an SDP offering
 * AMR and PCMA audio and the event's back channel. Otherwise it sends command 272 with reason,
 * VideoOpen, H264 VGA video, the back channel and AMR audio. It then resets the CallSession, moves
 * to state 5 and calls deviceHookSuccess on every listener.
 */
package app.event;

import app.call.session.CallSession;
import app.call.session.ClientManager;
import app.handler.EventHandler;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class RingHookEventHandler implements EventHandler {

    @Override
    public void handle(EventInfo event) {

        IntercomLogUtils.i("RingHookEvent", "eventHandle(): event info -> " + event);
        CallSession.getInstance().startTimer(10000);
        if (event.isRequest) {
            // State 4 is set before sending, so a reply to 258 is routed to the state-4 handlers.
            CallSession.getInstance().state = 4;
            IntercomLogUtils.i("RingHookEvent", "initInviteHookSdp()");
            StringBuffer buffer = new StringBuffer();

            buffer.append("From=" + event.from).append("\n");
            buffer.append("To=" + event.to).append("\n");
            buffer.append("RID=" + event.rid).append("\n");

            // Audio is listed twice, once per codec, rather than as one comma-separated value.
            buffer.append("Audio=" + "AMR/8000").append("\n");
            buffer.append("Audio=" + "PCMA/8000").append("\n");
            buffer.append("AudioBackChannel=" + event.channel).append("\n");

            IntercomLogUtils.e("RingHookEvent", buffer.toString());
            String sdp = buffer.toString();
            ClientManager.getInstance().sendSdpInfo((short) 258, sdp);
            IntercomLogUtils.i("RingHookEvent", "eventHandle(): result = 0");

        } else {
            IntercomLogUtils.i("RingHookEvent", "initAppInviteHookAckOkSdp()");
            StringBuffer buffer = new StringBuffer();

            buffer.append("From=" + event.from).append("\n");
            buffer.append("To=" + event.to).append("\n");
            buffer.append("RID=" + event.rid).append("\n");
            buffer.append("Reason=" + event.reason).append("\n");
            buffer.append("VideoOpen=" + event.videoOpen).append("\n");

            buffer.append("Video=H264/90000").append("\n");
            buffer.append("Resolution=VGA").append("\n");
            buffer.append("AudioBackChannel=" + event.channel).append("\n");
            buffer.append("Audio=" + "AMR/8000").append("\n");

            IntercomLogUtils.e("RingHookEvent", buffer.toString());
            String sdp = buffer.toString();
            ClientManager.getInstance().sendSdpInfo((short) 272, sdp);
            IntercomLogUtils.i("RingHookEvent", "manager eventHandle(): result = 0");

            // reset() runs before state is set, so state 5 is what remains after the reset,
            // whatever reset does to state.
            CallSession.getInstance().reset();
            CallSession.getInstance().state = 5;
            for(IntercomListener listener : CallSession.getInstance().listeners) {
                listener.deviceHookSuccess();
            }
        }
    }
}
