// Stand-in for the TUTK IOTC P2P SDK (com.tutk.IOTC), which no registry serves: the in-process
// sessions and AV channels behind IOTCAPIs and AVAPIs.
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sessions (one per device UID connected to) and AV channels on them. What the app sends on a
 * channel waits in its "toDevice" queues, what the device (DoorStation) sends in its "toApp" queues.
 */
final class Link {

    static final int MAX_QUEUE = 256;

    static final class Session {
        final int sid;
        volatile String uid;
        volatile boolean closed;
        final AtomicInteger nextChannel = new AtomicInteger(1);

        Session(int sid) {
            this.sid = sid;
        }
    }

    static final class Packet {
        final int type;
        final byte[] data;
        final byte[] info;

        Packet(int type, byte[] data, byte[] info) {
            this.type = type;
            this.data = data;
            this.info = info;
        }
    }

    static final class Channel {
        final Session session;
        final int channel;
        volatile boolean stopped;
        final LinkedBlockingQueue<Packet> ioCtrlToDevice = new LinkedBlockingQueue<Packet>(MAX_QUEUE);
        final LinkedBlockingQueue<Packet> ioCtrlToApp = new LinkedBlockingQueue<Packet>(MAX_QUEUE);
        final LinkedBlockingQueue<Packet> videoToApp = new LinkedBlockingQueue<Packet>(MAX_QUEUE);
        final LinkedBlockingQueue<Packet> audioToApp = new LinkedBlockingQueue<Packet>(MAX_QUEUE);
        final LinkedBlockingQueue<Packet> audioToDevice = new LinkedBlockingQueue<Packet>(MAX_QUEUE);

        Channel(Session session, int channel) {
            this.session = session;
            this.channel = channel;
        }
    }

    static volatile boolean iotcInitialized;
    static volatile boolean avInitialized;
    static final AtomicInteger nextSid = new AtomicInteger(0);
    static final AtomicInteger nextAv = new AtomicInteger(0);
    static final Map<Integer, Session> sessions = new ConcurrentHashMap<Integer, Session>();
    static final Map<Integer, Channel> channels = new ConcurrentHashMap<Integer, Channel>();

    static void offer(LinkedBlockingQueue<Packet> queue, Packet packet) {
        while (!queue.offer(packet)) {
            queue.poll();
        }
    }

    static void reset() {
        sessions.clear();
        channels.clear();
    }

    private Link() {
    }
}
