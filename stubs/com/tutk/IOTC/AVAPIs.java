// Stand-in for the TUTK IOTC P2P SDK (com.tutk.IOTC), which no registry serves: AV channel calls.
package com.tutk.IOTC;

import java.util.concurrent.TimeUnit;

public class AVAPIs {

    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_INCOMPLETE_FRAME = -20013;
    public static final int AV_ER_LOSED_THIS_FRAME = -20014;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
    public static final int AV_ER_NOT_INITIALIZED = -20019;
    public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;

    public static int avInitialize(int maxChannels) {
        Link.avInitialized = true;
        return maxChannels;
    }

    public static int avDeInitialize() {
        Link.avInitialized = false;
        Link.channels.clear();
        return 0;
    }

    private static int start(int sid, int channel) {
        if (!Link.avInitialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        Link.Session session = Link.sessions.get(sid);
        if (session == null || session.closed || session.uid == null) {
            return AV_ER_INVALID_SID;
        }
        if (channel < 0 || channel > 31) {
            return AV_ER_INVALID_ARG;
        }
        int av = Link.nextAv.getAndIncrement();
        Link.channels.put(av, new Link.Channel(session, channel));
        return av;
    }

    /**
     * Account, password and timeout are ignored here, and servType and resend come back fixed at 0
     * and 1, while the TUTK SDK has the device check the login and reports the device's own
     * service type and resend setting.
     */
    public static int avClientStart2(int sid, String account, String password, int timeout, int[] servType,
                                     int channel, int[] resend) {
        int av = start(sid, channel);
        if (av >= 0) {
            if (servType != null && servType.length > 0) servType[0] = 0;
            if (resend != null && resend.length > 0) resend[0] = 1;
        }
        return av;
    }

    /**
     * Account, password, timeout and servType are ignored here, so any client gets the channel,
     * while the TUTK SDK turns away a client whose login does not match.
     */
    public static int avServStart3(int sid, String account, String password, int timeout, int servType,
                                   int channel, int[] resend) {
        int av = start(sid, channel);
        if (av >= 0 && resend != null && resend.length > 0) {
            resend[0] = 1;
        }
        return av;
    }

    public static void avClientStop(int av) {
        stop(av);
    }

    public static void avServStop(int av) {
        stop(av);
    }

    private static void stop(int av) {
        Link.Channel channel = Link.channels.remove(av);
        if (channel != null) {
            channel.stopped = true;
        }
    }

    public static int avSendIOCtrlExit(int av) {
        return Link.channels.containsKey(av) ? 0 : AV_ER_INVALID_SID;
    }

    /**
     * Channel of an AV index, or the error code for a closed or unknown one.
     */
    private static Object channel(int av) {
        Link.Channel channel = Link.channels.get(av);
        if (channel == null || channel.stopped) {
            return AV_ER_INVALID_SID;
        }
        if (channel.session.closed) {
            return AV_ER_SESSION_CLOSE_BY_REMOTE;
        }
        return channel;
    }

    public static int avSendIOCtrl(int av, int ioType, byte[] data, int length) {
        Object c = channel(av);
        if (!(c instanceof Link.Channel)) {
            return (Integer) c;
        }
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        Link.offer(((Link.Channel) c).ioCtrlToDevice, new Link.Packet(ioType, copy, null));
        return 0;
    }

    public static int avRecvIOCtrl(int av, int[] ioType, byte[] buf, int maxSize, int timeoutMs) {
        Object c = channel(av);
        if (!(c instanceof Link.Channel)) {
            sleep(timeoutMs);
            return (Integer) c;
        }
        Link.Packet packet;
        try {
            packet = ((Link.Channel) c).ioCtrlToApp.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AV_ER_DATA_NOREADY;
        }
        if (packet == null) {
            return AV_ER_DATA_NOREADY;
        }
        if (packet.data.length > maxSize) {
            return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        }
        ioType[0] = packet.type;
        System.arraycopy(packet.data, 0, buf, 0, packet.data.length);
        return packet.data.length;
    }

    /**
     * Fills buf with the next video frame and info with its 16-byte frame header.
     */
    public static int avRecvFrameData2(int av, byte[] buf, int bufSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameNo) {
        Object c = channel(av);
        if (!(c instanceof Link.Channel)) {
            return (Integer) c;
        }
        Link.Packet packet = ((Link.Channel) c).videoToApp.poll();
        if (packet == null) {
            return AV_ER_DATA_NOREADY;
        }
        int size = Math.min(packet.data.length, bufSize);
        System.arraycopy(packet.data, 0, buf, 0, size);
        int infoSize = packet.info == null ? 0 : Math.min(packet.info.length, frameInfoSize);
        if (infoSize > 0) {
            System.arraycopy(packet.info, 0, frameInfo, 0, infoSize);
        }
        outBufSize[0] = size;
        outFrameSize[0] = packet.data.length;
        outFrameInfoSize[0] = infoSize;
        frameNo[0] = packet.type;
        return size < packet.data.length ? AV_ER_INCOMPLETE_FRAME : size;
    }

    public static int avRecvAudioData(int av, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize,
                                      int[] frameNo) {
        Object c = channel(av);
        if (!(c instanceof Link.Channel)) {
            return (Integer) c;
        }
        Link.Packet packet = ((Link.Channel) c).audioToApp.poll();
        if (packet == null) {
            return AV_ER_DATA_NOREADY;
        }
        if (packet.data.length > bufSize) {
            return AV_ER_LOSED_THIS_FRAME;
        }
        System.arraycopy(packet.data, 0, buf, 0, packet.data.length);
        if (packet.info != null) {
            System.arraycopy(packet.info, 0, frameInfo, 0, Math.min(packet.info.length, frameInfoSize));
        }
        frameNo[0] = packet.type;
        return packet.data.length;
    }

    public static int avSendAudioData(int av, byte[] data, int length, byte[] frameInfo, int frameInfoSize) {
        Object c = channel(av);
        if (!(c instanceof Link.Channel)) {
            return (Integer) c;
        }
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        byte[] info = new byte[frameInfoSize];
        System.arraycopy(frameInfo, 0, info, 0, frameInfoSize);
        Link.offer(((Link.Channel) c).audioToDevice, new Link.Packet(0, copy, info));
        return 0;
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(Math.max(ms, 1));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
