/*
 * Tests the call state machine through `IntercomManager`. `DoorStation` is held so that every
 * station reply is given explicitly by the test. A dynamic proxy listener records each callback as
 * a name followed by its arguments, and tests wait on those strings and on `CallSession`'s state.
 * `reach()` walks a fresh call through connecting, ringing or monitoring, answer sent, and talking
 * by acking the requests the station received. Time moves only through `elapse`. `tearDown` closes
 * the session and clears its events so every test starts idle.
 */
package com.telvozo.cloud.intercom;

import static com.telvozo.cloud.intercom.DoorCallTest.ack;
import static com.telvozo.cloud.intercom.DoorCallTest.elapse;
import static com.telvozo.cloud.intercom.DoorCallTest.key;
import static com.telvozo.cloud.intercom.DoorCallTest.waitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.call.session.CallSession;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.cloud.intercom.service.IntercomService;
import com.tutk.IOTC.DoorStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rules of the call state machine (app.*), driven through IntercomManager as the call and monitor
 * screens drive it, with DoorStation as the door station (its answers held back and given by the
 * tests): timeouts, hang-ups in each state, the station's refusals and the acks of requests made
 * during a call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallStateTest {

    /**
     * A fresh `IntercomService` is created for each test and destroyed in `tearDown`.
     */
    private ServiceController<IntercomService> service;
    /**
     * A copy-on-write list, because callbacks may be added from other threads while the test
     * thread reads it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private IntercomListener recorder;

    @Before
    public void setUp() {
        service = Robolectric.buildService(IntercomService.class).create();
        // The proxy answers equals, hashCode and toString itself, so `addListener` and
        // `removeListener` can match it. Every other method only records its call.
        recorder = (IntercomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IntercomListener.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "recorder";
                        default:
                            // Records the method name plus its arguments. A `rcvHangUp(3)`
                            // callback, for example, is stored as "rcvHangUp[3]".
                            calls.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
                            return null;
                    }
                });
        IntercomManager.addListener(recorder);
        // Holding the station means no request is answered until the test acks or replies.
        // Clearing `sent` drops requests from earlier tests.
        DoorStation.hold = true;
        DoorStation.sent.clear();
    }

    @After
    public void tearDown() {
        IntercomManager.removeListener(recorder);
        CallSession.getInstance().close();
        // Leftover events are cleared after closing, so nothing reaches the next test's session.
        CallSession.getInstance().events.clear();
        service.destroy();
    }

    static EventInfo event() {
        EventInfo e = new EventInfo();
        e.accountId = 1001;
        e.deviceNo = DoorCallTest.DEVICE;
        e.sn = "SN0001";
        // The nano-time suffix gives each call its own cid, so `callTarget` differs between calls
        // in the same test.
        e.cid = "cid-" + System.nanoTime();
        e.videoOpen = 1;
        return e;
    }

    /** Starts a call or monitor and waits until the request reached the station. */
    String start(boolean monitor) {
        DoorStation.sent.clear();
        calls.clear();
        assertTrue(monitor ? IntercomManager.startMonitor(event()) : IntercomManager.startCall(event()));
        // The station receives command 257 for a monitor request and 256 for a call request.
        int cmd = monitor ? 257 : 256;
        Backend.waitFor("request " + cmd, () -> DoorStation.last(cmd) != null);
        waitState(1);
        return DoorStation.last(cmd);
    }

    /** Reaches the given state: 1 connecting, 2 ringing, 3 monitoring, 4 answer sent, 5 talking. */
    void reach(int state) throws Exception {
        String request = start(state == 3);
        if (state == 1) {
            return;
        }
        // Acking the request moves a call to ringing (2) or a monitor to monitoring (3).
        ack(request);
        waitState(state == 3 ? 3 : 2);
        if (state >= 4) {
            // Answering sends command 258, and the state becomes 4 until the station acks it.
            IntercomManager.answerCall();
            Backend.waitFor("answer", () -> DoorStation.last(258) != null);
            waitState(4);
            if (state == 5) {
                ack(DoorStation.last(258));
                waitState(5);
            }
        }
    }

    /** Lets time pass until the call has ended; it must not end before the given time. */
    static void runOut(long ms) {
        // First moves time to one second short of the timeout and requires the call to be alive.
        // It then advances 500 ms per poll until the state is idle. For `runOut(15000)`, the call
        // must still be live at 14000 ms.
        elapse(ms - 1000);
        assertTrue(CallSession.getInstance().state != 0);
        Backend.waitFor("timeout", () -> {
            elapse(500);
            return CallSession.getInstance().state == 0;
        });
    }

    void reported(String call) {
        Backend.waitFor(call, () -> calls.contains(call));
    }

    @Test
    public void timersEndCallsTheStationDoesNotAnswer() throws Exception {
        reach(1);
        // An unanswered connect ends after 15 s. It reports `networkErr(2)` and then
        // `rcvHangUp(3)`.
        runOut(15000);
        reported("networkErr[2]");
        reported("rcvHangUp[3]");

        reach(4);
        // An answer the station never acks ends after 10 s, with `rcvHangUp(3)`.
        runOut(10000);
        reported("rcvHangUp[3]");
    }

    @Test
    public void hangingUpInEachStateSendsTheHangUpAndReturnsToIdle() throws Exception {
        for (int state = 1; state <= 5; state++) {
            reach(state);
            // While any call is active, a second `startCall` is refused.
            assertFalse("busy in state " + state, IntercomManager.startCall(event()));
            IntercomManager.terminateCall(2);
            int s = state;
            Backend.waitFor("hang-up in state " + s, () -> DoorStation.last(261) != null);
            // Time moves 200 ms after the hang-up request (261) is sent, before the state is
            // expected back at idle.
            elapse(200);
            waitState(0);
            Backend.waitFor("rcvHangUp in state " + s, () -> calls.stream().anyMatch(c -> c.startsWith("rcvHangUp")));
        }
    }

    @Test
    public void theStationsHangUpAndRefusalsEndTheCall() throws Exception {
        reach(2);
        String callId = CallSession.getInstance().callTarget;
        // A hang-up naming another call id is ignored, so the call keeps ringing until the
        // station's own 261 below.
        IntercomManager.rcvHangUp("another-call");
        DoorStation.reply(261, "From=" + DoorCallTest.DEVICE + "\nTo=3E9\nRID=r1\nReason=4\n");
        // The phone acks the station's hang-up with command 272, carrying the same RID.
        Backend.waitFor("hang-up acked", () -> DoorStation.last(272) != null);
        assertEquals("r1", key(DoorStation.last(272), "RID"));
        reported("hangupReasonAck[4]");
        elapse(200);
        waitState(0);
        reported("rcvHangUp[1]");
        assertTrue(callId.startsWith("cid-"));

        start(false);
        // A 274 answer to a call request ends it with `rcvHangUp(5)`.
        DoorStation.reply(274, "From=" + DoorCallTest.DEVICE + "\nTo=3E9\n");
        waitState(0);
        reported("rcvHangUp[5]");

        start(true);
        // A 273 answer to a monitor request ends it as `networkErr(2)`.
        DoorStation.reply(273, "From=" + DoorCallTest.DEVICE + "\nTo=3E9\n");
        waitState(0);
        reported("networkErr[2]");

        reach(4);
        // A 274 carrying the answer's RID ends a call in state 4. It reports `answerAck(0)` and
        // `hangupReasonAck(1)`.
        DoorStation.reply(274, "From=" + DoorCallTest.DEVICE + "\nTo=3E9\nRID=" + key(DoorStation.last(258), "RID") + "\n");
        waitState(0);
        reported("answerAck[0]");
        reported("hangupReasonAck[1]");
    }

    @Test
    public void acksDuringACallReachTheRequestTheyAnswer() throws Exception {
        reach(5);
        // `openDoor` sends command 290, and `videoChange(true)` sends 288 with `VideoOpen=1`. Both
        // are waited for before replying.
        IntercomManager.openDoor();
        IntercomManager.videoChange(true);
        Backend.waitFor("both requests", () -> DoorStation.last(290) != null && DoorStation.last(288) != null);
        assertEquals("1", key(DoorStation.last(288), "VideoOpen"));
        ack(DoorStation.last(288));
        // The 274 carries the open request's RID, so it reaches that request as `openAck(5)`
        // rather than ending the call as it did in state 4.
        DoorStation.reply(274, "From=" + DoorCallTest.DEVICE + "\nTo=3E9\nRID=" + key(DoorStation.last(290), "RID") + "\n");
        reported("openVideoAck[1]");
        reported("openAck[5]");
        assertFalse(calls.contains("openAck[1]"));
        // The call is still talking after both acks.
        assertEquals(5, CallSession.getInstance().state);
    }
}
