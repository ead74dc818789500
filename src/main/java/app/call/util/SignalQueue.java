/*
 * FIFO of outgoing signalling messages that any thread may add to without locking. The sender
 * drains the public queue, and CallSession.clear empties it between connections.
 */
package app.call.util;

import app.call.model.SignalMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Signalling messages waiting for IoCtrlThread to send them.
 */
public class SignalQueue {

    private static final SignalQueue instance = new SignalQueue();

    public final ConcurrentLinkedQueue<SignalMessage> queue = new ConcurrentLinkedQueue<SignalMessage>();

    public static SignalQueue getInstance() {
        return instance;
    }

    public void enqueue(SignalMessage msg) {
        queue.offer(msg);
    }
}
