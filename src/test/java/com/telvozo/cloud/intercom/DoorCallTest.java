package com.telvozo.cloud.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.call.session.CallSession;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.intercom.activity.IntercomCallActivity;
import com.telvozo.cloud.intercom.activity.IntercomCallManagerActivity;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.service.IntercomService;
import com.tutk.IOTC.DoorPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A door-station call as the app receives it: the server's push (cmd 18) starts the call, the
 * app connects to the door station (the far end of the TUTK stand-in, played by DoorPeer) and
 * rings once the station accepts; the call screen answers, unlocks and hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorCallTest {

    static final String DEVICE = "01020304";

    private ServiceController<IntercomService> service;
    private HomeActivity home;
    private int pushes;

    @Before
    public void setUp() throws Exception {
        home = Backend.logIn();
        // Started by CloudApplication; Backend.logIn consumed the recorded start.
        service = Robolectric.buildService(IntercomService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DoorPeer.sent.clear();
    }

    @After
    public void tearDown() {
        CallSession.getInstance().close();
        CallSession.getInstance().events.clear();
        service.destroy();
    }

    /** The server pushes a door call; returns the invite the app sent to the door station. */
    String pushCall(String callId) throws Exception {
        String pid = System.currentTimeMillis() + String.format("%04d", ++pushes);
        Backend.start().push(Backend.USER, "{\"aps\":{\"pid\":\"" + pid + "\",\"validTime\":0,\"cmd\":18,\"alert\":\"call\","
                + "\"arg\":{\"deviceNo\":\"" + DEVICE + "\",\"callId\":\"" + callId + "\",\"deviceMark\":\"A1\",\"sn\":\"SN0001\","
                + "\"neighStructure\":\"0102\",\"neighNo\":\"1001\"}}}");
        Backend.waitFor("invite sent", () -> DoorPeer.last(256) != null);
        return DoorPeer.last(256);
    }

    /** Rings: the door station accepts the invite and the call screen opens as the app opens it. */
    ActivityController<IntercomCallActivity> ring(String callId) throws Exception {
        ack(pushCall(callId));
        return Robolectric.buildActivity(IntercomCallActivity.class, Backend.next(IntercomCallActivity.class)).setup();
    }

    public static String key(String msg, String key) {
        for (String line : msg.substring(msg.indexOf('|') + 1).split("\n")) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** The door station's OK to a message of the app. */
    public static void ack(String msg) throws Exception {
        DoorPeer.reply(272, "From=" + key(msg, "To") + "\nTo=" + key(msg, "From") + "\nRID=" + key(msg, "RID") + "\n");
    }

    public static void waitState(int state) {
        Backend.waitFor("state " + state, () -> CallSession.getInstance().state == state);
    }

    /** Lets the call's own timers run. */
    public static void elapse(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void pushedCallRingsAndHangUpEndsIt() throws Exception {
        String invite = pushCall("call-1");
        assertEquals("SN0001", CallSession.getInstance().serverAddress);
        assertEquals("call-1", key(invite, "CID"));
        assertEquals(DEVICE, key(invite, "To"));
        assertEquals(1, CallSession.getInstance().state);

        ack(invite);
        IntercomCallActivity call = Robolectric.buildActivity(IntercomCallActivity.class,
                Backend.next(IntercomCallActivity.class)).setup().get();
        assertEquals(2, CallSession.getInstance().state);
        assertEquals(View.VISIBLE, call.findViewById(R.id.answer).getVisibility());

        call.findViewById(R.id.hangup).performClick();
        assertTrue(call.isFinishing());
        Backend.waitFor("hang-up sent", () -> DoorPeer.last(261) != null);
        assertEquals("2", key(DoorPeer.last(261), "Reason"));
        elapse(200);
        waitState(0);
    }

    @Test
    public void answerThenUnlockOpensTheDoor() throws Exception {
        IntercomCallActivity call = ring("call-2").get();

        call.findViewById(R.id.answer).performClick();
        Backend.waitFor("answer sent", () -> DoorPeer.last(258) != null);
        assertEquals(4, CallSession.getInstance().state);
        assertTrue(Integer.parseInt(key(DoorPeer.last(258), "AudioBackChannel")) >= 0);
        ack(DoorPeer.last(258));
        waitState(5);
        Backend.waitFor("talk timer", () -> call.findViewById(R.id.call_timer).getVisibility() == View.VISIBLE);

        call.findViewById(R.id.unlock).performClick();
        assertEquals(text(R.string.unlocking), ShadowToast.getTextOfLatestToast());
        Backend.waitFor("unlock sent", () -> DoorPeer.last(290) != null);
        ack(DoorPeer.last(290));
        Backend.waitFor("unlock toast", () -> text(R.string.intercom_talk_unlock_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverHangUpPushClosesTheCallScreen() throws Exception {
        IntercomCallActivity call = ring("call-3").get();
        String pid = System.currentTimeMillis() + "9999";
        Backend.start().push(Backend.USER, "{\"aps\":{\"pid\":\"" + pid + "\",\"validTime\":0,\"cmd\":19,"
                + "\"arg\":{\"callId\":\"call-3\"}}}");
        Backend.waitFor("hang-up acked", () -> DoorPeer.last(272) != null);
        elapse(200);
        waitState(0);
        Backend.waitFor("screen closed", call::isFinishing);
    }

    @Test
    public void videoSwitchesOffAndOnDuringACall() throws Exception {
        IntercomCallActivity call = ring("call-4").get();
        // Video starts on or off by the network (on with Wi-Fi); each press asks the station for the other.
        Boolean before = null;
        for (int press = 0; press < 2; press++) {
            DoorPeer.sent.clear();
            call.findViewById(R.id.video).performClick();
            Backend.waitFor("video request", () -> DoorPeer.last(288) != null || DoorPeer.last(289) != null);
            boolean on = DoorPeer.last(288) != null;
            assertTrue(before == null || before != on);
            before = on;
            assertEquals(on ? "1" : "0", key(DoorPeer.last(on ? 288 : 289), "VideoOpen"));
            ack(DoorPeer.last(on ? 288 : 289));
            int toast = on ? R.string.intercom_video_open : R.string.intercom_video_close;
            Backend.waitFor("video toggled", () -> text(toast).equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
    }

    @Test
    public void callingTheManagementCentreTalksOnceItAnswers() throws Exception {
        EventInfo event = new EventInfo();
        event.accountId = User.getInstance().getAccountId();
        event.deviceNo = DEVICE;
        event.sn = "SN0001";
        event.videoOpen = 1;
        IntercomCallManagerActivity.intent(home, event, "Property centre");
        IntercomCallManagerActivity call = Robolectric.buildActivity(IntercomCallManagerActivity.class,
                Backend.next(IntercomCallManagerActivity.class)).setup().get();
        TextView timer = (TextView) call.findViewById(R.id.tv_timer);

        Backend.waitFor("app invite sent", () -> DoorPeer.last(262) != null);
        ack(DoorPeer.last(262));
        waitState(2);
        Backend.waitFor("calling", () -> timer.getText().toString().startsWith(text(R.string.intercom_call_manager_calling).split("%s")[0]));

        // The centre picks up.
        DoorPeer.reply(258, "From=" + DEVICE + "\nTo=" + key(DoorPeer.last(262), "From") + "\nRID=h1\n");
        waitState(5);
        Backend.waitFor("hook acked", () -> DoorPeer.last(272) != null);
        assertEquals("h1", key(DoorPeer.last(272), "RID"));
        Backend.waitFor("in the call", () -> timer.getText().toString().startsWith(text(R.string.intercom_call_manager_in_the_call).split("%s")[0]));

        call.findViewById(R.id.btn_connect_hangup).performClick();
        Backend.waitFor("hang-up sent", () -> DoorPeer.last(261) != null);
        elapse(200);
        waitState(0);
    }

    @Test
    public void callScreenRefusalsAndTheRingLimit() throws Exception {
        IntercomCallActivity call = ring("call-5").get();

        // Without the microphone nothing is answered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        call.findViewById(R.id.answer).performClick();
        assertEquals(text(R.string.no_record_permission), ShadowToast.getTextOfLatestToast());

        // A door the station does not open lets the user try again.
        call.findViewById(R.id.unlock).performClick();
        assertTrue(!call.findViewById(R.id.unlock).isEnabled());
        Backend.waitFor("unlock sent", () -> DoorPeer.last(290) != null);
        DoorPeer.reply(273, "From=" + DEVICE + "\nTo=" + key(DoorPeer.last(290), "From") + "\nRID=" + key(DoorPeer.last(290), "RID") + "\n");
        Backend.waitFor("unlock failed", () -> text(R.string.unlock_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call.findViewById(R.id.unlock).isEnabled());
        assertEquals(null, DoorPeer.last(258));

        // Nobody answers within 45 s: the call ends as a timeout.
        elapse(46000);
        Backend.waitFor("timeout hang-up", () -> DoorPeer.last(261) != null);
        assertEquals("3", key(DoorPeer.last(261), "Reason"));
        assertTrue(call.isFinishing());
        elapse(200);
        waitState(0);
    }
}
