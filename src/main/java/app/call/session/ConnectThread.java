package app.call.session;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * Connects to the device by its UID and, only when a channel index results, sends the SDP and starts
 * the IO-control loop.
 */
public class ConnectThread implements Runnable {

    public short cmdType;
    public String sdp;

    public final ClientManager manager;

    public ConnectThread(ClientManager manager, short cmdType, String sdp) {
        this.manager = manager;
        IntercomLogUtils.i("ConnectThread", "ConnectThread(): cmd type = " + cmdType + ",sdp = " + sdp);
        this.cmdType = cmdType;
        this.sdp = sdp;
    }

    @Override
    public void run() {
        // Only cmdType 256, 262 or 257 does anything; any other value leaves the connection
        // untouched.
        if (cmdType == 256 || cmdType == 262 || cmdType == 257) {
            manager.disconnect();
            CallSession.getInstance().startTimer(15000);
            manager.init(CallSession.getInstance().appContext);
            CallSession.getInstance().clear();

            int avIndex = manager.connect(CallSession.getInstance().serverAddress);

            // A negative avIndex means nothing is sent and startIoCtrl() is not called.
            if (avIndex >= 0) {
                ClientManager.getInstance().sendSdpInfo(cmdType, sdp);
                IntercomLogUtils.i("ConnectThread", "sendIoCtrlType=" + cmdType + ",ret=0");
                manager.startIoCtrl();
            }
        }
    }
}
