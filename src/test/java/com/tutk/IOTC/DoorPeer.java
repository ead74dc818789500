package com.tutk.IOTC;

import app.call.session.ClientManager;
import app.call.util.ByteUtils;
import app.call.util.SignalProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: the door station's end of the app's IO-control channel in the TUTK stand-in. Reads
 * the signalling packets the app sent and puts the device's packets where the app's IoCtrlThread
 * receives them, in the packet layout of app.call.util.SignalProtocol.
 */
public final class DoorPeer {

    /** Messages the app sent, as "cmd|Key=value\n...". */
    public static final List<String> sent = new ArrayList<String>();

    private DoorPeer() {
    }

    /** Moves what the app has sent since the last call into {@link #sent}. */
    public static synchronized List<String> drain() {
        for (Link.Channel c : Link.channels.values()) {
            SignalProtocol decoder = new SignalProtocol();
            for (Link.Packet p; (p = c.ioCtrlToDevice.poll()) != null; ) {
                decoder.feed(p.data, p.data.length);
                byte[] text = decoder.nextMessage();
                sent.add(p.type + "|" + (text == null ? "" : new String(text)));
            }
        }
        return sent;
    }

    /** The last message of that command the app sent, or null. */
    public static synchronized String last(int cmd) {
        drain();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).startsWith(cmd + "|")) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** Sends a message of the device to the app on the channel the app is connected on. */
    public static void reply(int cmd, String text) throws Exception {
        Link.Channel c = Link.channels.get(ClientManager.getInstance().avIndex);
        if (c == null) {
            throw new AssertionError("the app has no channel open");
        }
        byte[] body = text.getBytes();
        ByteBuffer plain = ByteBuffer.allocate(body.length + 5);
        plain.put(ByteUtils.toBytes(body.length + 1)).put(body).put((byte) 0);
        boolean encrypt = cmd == 272 || cmd == 273 || cmd == 274;
        byte[] payload = new SignalProtocol().encrypt(plain.array(), encrypt);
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
        Link.offer(c.ioCtrlToApp, new Link.Packet(cmd, packet.array(), null));
    }
}
