/*
 * Runs a receive loop on the ClientManager's AV channel while the session's ioCtrlRunning flag
 * stays true, so clearing that flag from another thread ends it. Each pass waits briefly for an
 * IO-control message and feeds any received bytes to SignalProtocol. It forwards a complete
 * message, if one is ready, through CallSession.sendData and then calls the session's sendIoCtrl.
 */
package app.call.session;

import app.call.util.SignalProtocol;

import android.text.TextUtils;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.tutk.IOTC.AVAPIs;

public class IoCtrlThread implements Runnable {

    public final ClientManager session;

    public IoCtrlThread(ClientManager session) {
        this.session = session;
    }

    @Override
    public void run() {
        byte[] data = new byte[1024];
        int ret = 0;
        int[] type = new int[1];

        session.ioCtrlRunning = true;
        while (session.ioCtrlRunning) {
            // ret is the received length on success or a negative AV error code, and type[0] gets
            // the message type; the last argument is the wait timeout.
            ret = AVAPIs.avRecvIOCtrl(session.avIndex, type, data, data.length, 20);
            IntercomLogUtils.e("IoCtrlThread", "rcvIoCtrl ret:" + ret);
            if (ret >= 0) {
                SignalProtocol.getInstance().feed(data, ret);
                // A null result means no message is ready, so nothing is forwarded this pass.
                byte[] buffer = SignalProtocol.getInstance().nextMessage();
                if (buffer != null) {
                    CallSession.getInstance().sendData(type[0], buffer, buffer.length);
                }

            }else {
                // 状态为1且返回-20015时重发sdp
                if (CallSession.getInstance().state==1){
                    // Only in state 1 and only when the remote side closed the session, a fresh
                    // SDP with a null rid is sent as command 273; an empty build sends nothing.
                    if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE){
                        String from = CallSession.getInstance().from;
                        String to = CallSession.getInstance().to;
                        String sdpData = CallSession.getInstance().buildSdp(from, to, null);
                        if(!TextUtils.isEmpty(sdpData)) {
                            CallSession.getInstance().sendData(273, sdpData.getBytes(), sdpData.getBytes().length);
                        }
                    }
                }
            }

            try {
                // Runs on every pass, whether or not a message arrived; an exception is printed
                // and the loop goes on.
                session.sendIoCtrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
