// Stand-in for the door station (or management centre) at the far end of a TUTK session the app opens by its UID.
package com.tutk.IOTC;

import app.call.util.ByteUtils;
import app.call.util.SignalProtocol;
import com.telvozo.cloud.intercom.common.IntercomConstant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The station answers the app's signalling (packets of app.call.util.SignalProtocol on the IO-control
 * channel): it accepts an invite and rings, accepts a monitor, answer, unlock, video switch and
 * hang-up, and can pick up a call to the centre or hang up itself. While video is open it sends
 * H.264 Annex-B frames (SPS, PPS and an IDR slice every second, P slices between) at 10 frames a
 * second; while talking it sends 20 ms AMR frames and takes the app's audio.
 */
public final class DoorStation {

    /** While set, the station answers nothing by itself; {@link #accept} answers a message. */
    public static volatile boolean hold;
    /** Messages the app sent, as "cmd|Key=value\n...". */
    public static final List<String> sent = new CopyOnWriteArrayList<String>();
    /** Audio frames the app sent. */
    public static final AtomicInteger audioReceived = new AtomicInteger();

    private static final int VIDEO_MS = 100;
    private static final int AUDIO_MS = 20;
    private static final int KEY_EVERY = 10;
    private static final byte[] SPS_PPS_IDR = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1E, (byte) 0x95, (byte) 0xA8, 0x28, 0x0F, 0x64,
            0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80, 0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33, (byte) 0xFF};
    private static final byte[] P_SLICE = {0, 0, 0, 1, 0x41, (byte) 0x9A, 0x02, 0x04, (byte) 0xE0};
    private static final byte[] AMR_FRAME = new byte[32];

    static {
        AMR_FRAME[0] = 0x3C;
    }

    /** One session of the app with the station. */
    private static final class Call {
        final Link.Channel channel;
        final long start = System.currentTimeMillis();
        String station;
        String app;
        String pickUpRid;
        boolean video;
        boolean talking;
        int videoFrames;
        long nextVideo;
        long nextAudio;

        Call(Link.Channel channel) {
            this.channel = channel;
        }

        long clock() {
            return System.currentTimeMillis() - start;
        }
    }

    private static final Map<Link.Session, Call> calls = new ConcurrentHashMap<Link.Session, Call>();
    private static Call latest;
    private static Thread thread;

    private DoorStation() {
    }

    /** Starts the station on its first session. */
    static synchronized void start() {
        if (thread == null) {
            thread = new Thread(DoorStation::run, "Door station");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private static void run() {
        while (true) {
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static synchronized void step() {
        List<Link.Channel> channels = new ArrayList<Link.Channel>(Link.channels.values());
        for (Call call : calls.values()) {
            if (!channels.contains(call.channel)) {
                channels.add(call.channel);
            }
        }
        for (Link.Channel c : channels) {
            for (Link.Packet p; (p = c.ioCtrlToDevice.poll()) != null; ) {
                receive(c, p);
            }
            while (c.audioToDevice.poll() != null) {
                audioReceived.incrementAndGet();
            }
        }
        for (Map.Entry<Link.Session, Call> e : calls.entrySet()) {
            Call call = e.getValue();
            if (call.channel.stopped || e.getKey().closed) {
                calls.remove(e.getKey());
            } else {
                stream(call);
            }
        }
    }

    private static void receive(Link.Channel c, Link.Packet p) {
        SignalProtocol decoder = new SignalProtocol();
        decoder.feed(p.data, p.data.length);
        byte[] text = decoder.nextMessage();
        String msg = p.type + "|" + (text == null ? "" : new String(text));
        sent.add(msg);
        Call call = calls.get(c.session);
        if (call == null) {
            call = new Call(c);
            calls.put(c.session, call);
            latest = call;
        }
        if (p.type == 272 || p.type == 273 || p.type == 274) {
            // The app's answer to the centre picking up starts the talk.
            if (p.type == 272 && call.pickUpRid != null && call.pickUpRid.equals(key(msg, "RID"))) {
                call.pickUpRid = null;
                video(call, true);
                talk(call, true);
            }
            return;
        }
        call.app = key(msg, "From");
        call.station = key(msg, "To");
        if (!hold) {
            accept(call, msg);
        }
    }

    /** The station's OK to a message of the app, with what it does on it. */
    public static synchronized void accept(String msg) {
        accept(current(), msg);
    }

    private static void accept(Call call, String msg) {
        int cmd = Integer.parseInt(msg.substring(0, msg.indexOf('|')));
        String extra = "";
        switch (cmd) {
            case 256:
                video(call, "1".equals(key(msg, "VideoOpen")));
                break;
            case 257:
                extra = "MonitorHook=1\nHook=0\nCameraOnline=1\n";
                video(call, true);
                break;
            case 258:
                talk(call, true);
                break;
            case 288:
            case 289:
                video(call, cmd == 288);
                break;
            case 261:
                video(call, false);
                talk(call, false);
                break;
            default:
                break;
        }
        send(call, 272, "From=" + key(msg, "To") + "\nTo=" + key(msg, "From") + "\nRID=" + key(msg, "RID") + "\n" + extra);
    }

    /** The centre picks up the app's call. */
    public static synchronized void pickUp() {
        Call call = current();
        call.pickUpRid = String.valueOf(System.currentTimeMillis());
        send(call, 258, "From=" + call.station + "\nTo=" + call.app + "\nRID=" + call.pickUpRid + "\n");
    }

    /** The station hangs up. */
    public static synchronized void hangUp() {
        Call call = current();
        video(call, false);
        talk(call, false);
        send(call, 261, "From=" + call.station + "\nTo=" + call.app + "\nRID=" + System.currentTimeMillis() + "\n");
    }

    /** Sends a message of the station to the app on the session it opened last. */
    public static synchronized void reply(int cmd, String text) {
        send(current(), cmd, text);
    }

    /** The last message of that command the app sent, or null. */
    public static String last(int cmd) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).startsWith(cmd + "|")) {
                return sent.get(i);
            }
        }
        return null;
    }

    private static Call current() {
        Call call = latest;
        if (call == null || call.channel.stopped || call.channel.session.closed) {
            throw new IllegalStateException("the app has no session open with the station");
        }
        return call;
    }

    private static String key(String msg, String key) {
        for (String line : msg.substring(msg.indexOf('|') + 1).split("\n")) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    private static void video(Call call, boolean on) {
        if (on && !call.video) {
            call.videoFrames = 0;
            call.nextVideo = call.clock();
        }
        call.video = on;
    }

    private static void talk(Call call, boolean on) {
        if (on && !call.talking) {
            call.nextAudio = call.clock();
        }
        call.talking = on;
    }

    /** Sends the frames that are due by the station's clock. */
    private static void stream(Call call) {
        long now = call.clock();
        call.nextVideo = Math.max(call.nextVideo, now - 1000);
        for (; call.video && call.nextVideo <= now; call.nextVideo += VIDEO_MS) {
            boolean key = call.videoFrames % KEY_EVERY == 0;
            Link.offer(call.channel.videoToApp, new Link.Packet(call.videoFrames++, key ? SPS_PPS_IDR : P_SLICE,
                    frameInfo(0x4E, key ? IntercomConstant.IPC_FRAME_FLAG_IFRAME : 0, call.nextVideo)));
        }
        call.nextAudio = Math.max(call.nextAudio, now - 1000);
        for (; call.talking && call.nextAudio <= now; call.nextAudio += AUDIO_MS) {
            Link.offer(call.channel.audioToApp, new Link.Packet((int) (call.nextAudio / AUDIO_MS), AMR_FRAME,
                    frameInfo(IntercomConstant.MEDIA_CODEC_AUDIO_AMR, 2, call.nextAudio)));
        }
    }

    /** The 16-byte frame header: codec (LE), flags, ..., timestamp in ms (LE) at byte 12. */
    private static byte[] frameInfo(int codec, int flags, long timestamp) {
        ByteBuffer info = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        info.putShort((short) codec).put((byte) flags).put((byte) 0).put((byte) 1);
        info.putInt(12, (int) timestamp);
        return info.array();
    }

    private static void send(Call call, int cmd, String text) {
        byte[] body = text.getBytes();
        ByteBuffer plain = ByteBuffer.allocate(body.length + 5);
        plain.put(ByteUtils.toBytes(body.length + 1)).put(body).put((byte) 0);
        boolean encrypt = cmd == 272 || cmd == 273 || cmd == 274;
        byte[] payload;
        try {
            payload = new SignalProtocol().encrypt(plain.array(), encrypt);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer packet = ByteBuffer.allocate(SignalProtocol.HEADER_LENGTH + payload.length + 1);
        packet.put(SignalProtocol.MAGIC).put(new byte[]{1, 0});
        packet.put(ByteBuffer.allocate(2).order(ByteUtils.DEFAULT_ORDER).putShort((short) cmd).array());
        packet.putInt(0).put((byte) (encrypt ? 1 : 0)).put((byte) 0);
        packet.put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(packet.capacity()).array());
        packet.put(payload);
        byte sum = 0;
        for (int i = 0; i < packet.position(); i++) {
            sum += packet.get(i);
        }
        packet.put((byte) -sum);
        Link.offer(call.channel.ioCtrlToApp, new Link.Packet(cmd, packet.array(), null));
    }
}
