package app.call.session;

import app.call.holder.ManagerHolder;
import app.call.util.SignalProtocol;
import app.call.util.SignalQueue;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call in progress: its state (0 idle, 1 connecting, 2 ringing or calling, 3 monitoring, 4 hook
 * sent, 5 talking, 6 ended by the device, 8 hang-up sent), its parties, the timer, and the queue of
 * events that IntercomService's CoreTimerTask hands to the handlers of EventHandlerTable.
 */
public class CallSession {

    private static final String TAG = "CallSession";

    public static CallSession getInstance() {
        return ManagerHolder.instance;
    }

    public CallSession(Context context) {
        this.appContext = context;
    }

    public volatile int state = 0;
    public final List<IntercomListener> listeners = new CopyOnWriteArrayList<IntercomListener>();
    public final List<EventInfo> events = Collections.synchronizedList(new ArrayList<EventInfo>());
    public Context appContext;

    /** The call or monitor request the app started, as the app gave it. */
    public EventInfo eventInfo;
    /** The command that opened the session: 256, 257 or 262. */
    public int inviteCmd;
    public String from;
    public String to;
    public String callTarget;
    /** P2P UID of the device. */
    public String serverAddress;
    public String monitorHookStatus;
    /** Set when the app itself hangs up, so the end is not reported as a network error. */
    public boolean localHangUp;

    public int videoFrames;
    public int audioFrameCount;

    public String huaweiToken;
    public String xiaomiToken;
    public String jiguanToken;

    private final Map<String, Integer> pendingRequests = new HashMap<String, Integer>();
    private int lastRequest;
    private long timerDeadline;
    private int ridSeq;

    public void addListener(IntercomListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IntercomListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only when idle: keeps the request and its parties for the commands that follow.
     */
    public synchronized boolean canSendCommand(int cmd, EventInfo e) {
        if (state != 0 || e == null) {
            IntercomLogUtils.i(TAG, "canSendCommand(): busy, state = " + state);
            return false;
        }
        eventInfo = e;
        inviteCmd = cmd;
        from = Long.toHexString(e.accountId).toUpperCase();
        to = e.deviceNo;
        callTarget = e.cid;
        serverAddress = !TextUtils.isEmpty(e.sn) ? e.sn : e.deviceMark;
        monitorHookStatus = null;
        localHangUp = false;
        synchronized (pendingRequests) {
            pendingRequests.clear();
            lastRequest = 0;
        }
        return true;
    }

    public void sendCommand(int cmd) {
        queue(request(cmd, null));
    }

    public void sendCommandWithArg(int cmd, int reason) {
        queue(request(cmd, String.valueOf(reason)));
    }

    /**
     * Queues an event of this side (a timer expiry or an internal step) for the current state.
     */
    public void sendEvent(int cmd) {
        EventInfo e = copyOf(eventInfo);
        e.cmdType = cmd;
        e.isRequest = false;
        e.from = to;
        e.to = from;
        queue(e);
    }

    /**
     * A message from the device: "Key=value" lines, queued as an event of its command.
     */
    public void sendData(int ioType, byte[] data, int length) {
        EventInfo e = new EventInfo();
        e.cmdType = ioType;
        e.isRequest = false;
        if (eventInfo != null) {
            e.deviceType = eventInfo.deviceType;
            e.deviceMark = eventInfo.deviceMark;
            e.deviceNo = eventInfo.deviceNo;
        }
        String text = new String(data, 0, Math.min(length, data.length));
        for (String line : text.split("\n")) {
            int i = line.indexOf('=');
            if (i <= 0) {
                continue;
            }
            String key = line.substring(0, i).trim();
            String value = line.substring(i + 1).trim();
            if ("From".equals(key)) e.from = value;
            else if ("To".equals(key)) e.to = value;
            else if ("RID".equals(key)) e.rid = value;
            else if ("CID".equals(key)) e.cid = value;
            else if ("DID".equals(key)) e.did = value;
            else if ("VideoOpen".equals(key)) e.videoOpen = toInt(value, 0);
            else if ("Reason".equals(key)) e.reason = value;
            else if ("CameraOnline".equals(key)) e.cameraOnline = "1".equals(value);
            else if ("MonitorHook".equals(key)) e.monitorHook = "1".equals(value);
            else if ("Hook".equals(key)) e.hook = value;
            else if ("Transfer".equals(key)) e.transfer = value;
        }
        // The channel the app sends its audio on, which an answer to the device names.
        ClientManager client = ClientManager.getInstance();
        e.channel = client.sessionId >= 0 ? client.getServerChannel() : -1;
        IntercomLogUtils.i(TAG, "sendData(): " + e);
        queue(e);
    }

    public String buildSdp(String from, String to, String rid) {
        return buildSdp(from, to, rid, null);
    }

    public String buildSdp(String from, String to, String rid, String reason) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("From=").append(from).append("\n");
        buffer.append("To=").append(to).append("\n");
        if (rid != null) {
            buffer.append("RID=").append(rid).append("\n");
        }
        if (reason != null) {
            buffer.append("Reason=").append(reason).append("\n");
        }
        return buffer.toString();
    }

    /**
     * Sends a request of this side and remembers its RID, so its ack finds the command.
     */
    public void sendRequest(int cmd, String rid, String sdp) {
        synchronized (pendingRequests) {
            if (rid != null) {
                pendingRequests.put(rid, cmd);
            }
            lastRequest = cmd;
        }
        ClientManager.getInstance().sendSdpInfo((short) cmd, sdp);
    }

    /**
     * The request an ack answers: by its RID, else the last one sent.
     */
    public int takeRequest(String rid) {
        synchronized (pendingRequests) {
            Integer cmd = rid == null ? null : pendingRequests.remove(rid);
            return cmd != null ? cmd : lastRequest;
        }
    }

    public void startTimer(int ms) {
        timerDeadline = SystemClock.elapsedRealtime() + ms;
    }

    /**
     * Queues command 512 once the timer has run out.
     */
    public void checkTimeout() {
        long deadline = timerDeadline;
        if (deadline != 0 && SystemClock.elapsedRealtime() >= deadline) {
            timerDeadline = 0;
            IntercomLogUtils.i(TAG, "checkTimeout(): state = " + state);
            sendEvent(512);
        }
    }

    /**
     * Stops the timer.
     */
    public void reset() {
        timerDeadline = 0;
    }

    /**
     * Closes the connection and media, and tells the listeners the call has ended.
     */
    public void notifyState(int code) {
        close();
        for (IntercomListener listener : listeners) {
            listener.rcvHangUp(code);
        }
    }

    /**
     * Closes the connection and media and returns to idle.
     */
    public void close() {
        ClientManager.getInstance().closeAll();
        reset();
        state = 0;
    }

    /**
     * Clears what a new connection must not inherit.
     */
    public void clear() {
        SignalQueue.getInstance().queue.clear();
        SignalProtocol.getInstance().clear();
        clearVideoFrames();
        clearAudioFrames();
    }

    public void clearVideoFrames() {
        videoFrames = 0;
    }

    public void clearAudioFrames() {
        audioFrameCount = 0;
    }

    private EventInfo request(int cmd, String reason) {
        EventInfo e = copyOf(eventInfo);
        e.cmdType = cmd;
        e.isRequest = true;
        e.from = from;
        e.to = to;
        e.rid = nextRid();
        e.reason = reason;
        ClientManager client = ClientManager.getInstance();
        e.channel = client.sessionId >= 0 ? client.getServerChannel() : -1;
        return e;
    }

    private void queue(EventInfo e) {
        events.add(e);
    }

    private synchronized String nextRid() {
        ridSeq = (ridSeq + 1) % 10000;
        return String.valueOf(System.currentTimeMillis()) + String.format("%04d", ridSeq);
    }

    private static EventInfo copyOf(EventInfo src) {
        EventInfo e = new EventInfo();
        if (src != null) {
            e.deviceType = src.deviceType;
            e.eventType = src.eventType;
            e.cid = src.cid;
            e.did = src.did;
            e.videoOpen = src.videoOpen;
            e.cameraOnline = src.cameraOnline;
            e.accountId = src.accountId;
            e.deviceMark = src.deviceMark;
            e.sn = src.sn;
            e.deviceName = src.deviceName;
            e.timeOut = src.timeOut;
            e.runTime = src.runTime;
            e.deviceNo = src.deviceNo;
            e.houseNo = src.houseNo;
            e.neighStructure = src.neighStructure;
            e.neighNo = src.neighNo;
            e.authorizedId = src.authorizedId;
        }
        return e;
    }

    private static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
