/*
 * Drives the app's door-station intercom end to end under Robolectric: a server push (or a tap in
 * My housekeeper) starts a call, the test acts as the door station by acknowledging what the app
 * sends through DoorStation, and then checks the call screen, CallSession's numeric state and the
 * messages that go out. setUp logs in, creates the intercom service and holds the station so the
 * tests answer for it; tearDown closes the shared CallSession singleton and clears its events so
 * no call spills into the next test. The static helpers (key, ack, waitState, elapse, videoShows,
 * audioFlowsBothWays, text) are also imported by the monitor tests.
 */
package com.telvozo.cloud.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.call.session.CallSession;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.cloud.album.activity.AlbumActivity;
import com.telvozo.cloud.community.steward.activity.HousekeeperTest;
import com.telvozo.cloud.community.steward.activity.MyHousekeeperActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.intercom.activity.IntercomCallActivity;
import com.telvozo.cloud.intercom.activity.IntercomCallManagerActivity;
import com.telvozo.cloud.intercom.service.IntercomService;
import com.tutk.IOTC.DoorStation;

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

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A door-station call as the app receives it: the server's push (cmd 18) starts the call, the
 * app connects to the door station (the far end of the TUTK stand-in, DoorStation) and
 * rings once the station accepts; the call screen shows the door's video, answers and talks, takes
 * snapshots, unlocks and hangs up. Calls to the management centre start from My housekeeper.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorCallTest {

    /**
     * Door number that every pushed call names as deviceNo; the invite's To field must echo it.
     */
    static final String DEVICE = "01020304";

    private ServiceController<IntercomService> service;
    /**
     * Counter behind each pushed pid; JUnit 4 builds a fresh instance per test method, so it
     * starts again at zero in every test.
     */
    private int pushes;

    @Before
    public void setUp() throws Exception {
        // Login comes first because the service, the pushes and the call screens all work for
        // Backend.USER.
        Backend.logIn();
        // Started by CloudApplication; Backend.logIn consumed the recorded start.
        service = Robolectric.buildService(IntercomService.class).create();
        // Answering needs the microphone, so it is granted up front;
        // callScreenRefusalsAndTheRingLimit revokes it to check the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The tests answer for the station, so they can also leave it silent.
        DoorStation.hold = true;
        // Clearing the station's record makes DoorStation.last only see messages from this test.
        DoorStation.sent.clear();
    }

    @After
    public void tearDown() {
        // CallSession is a singleton shared by every test, so a call left open here would change
        // the state the next test starts in.
        CallSession.getInstance().close();
        CallSession.getInstance().events.clear();
        service.destroy();
    }

    /** The server pushes a door call; returns the invite the app sent to the door station. */
    String pushCall(String callId) throws Exception {
        // The pid is the current milliseconds followed by the counter padded to four digits, e.g.
        // the first push appends "0001" and the second "0002", so two pushes in the same
        // millisecond still get different ids.
        String pid = System.currentTimeMillis() + String.format("%04d", ++pushes);
        Backend.start().push(Backend.USER, "{\"aps\":{\"pid\":\"" + pid + "\",\"validTime\":0,\"cmd\":18,\"alert\":\"call\","
                + "\"arg\":{\"deviceNo\":\"" + DEVICE + "\",\"callId\":\"" + callId + "\",\"deviceMark\":\"A1\",\"sn\":\"SN0001\","
                + "\"neighStructure\":\"0102\",\"neighNo\":\"1001\"}}}");
        // The app answers the push by sending an invite to the station; the wait goes on until a
        // message of that type has been recorded.
        Backend.waitFor("invite sent", () -> DoorStation.last(256) != null);
        return DoorStation.last(256);
    }

    /** Rings: the door station accepts the invite and the call screen opens as the app opens it. */
    ActivityController<IntercomCallActivity> ring(String callId) throws Exception {
        ack(pushCall(callId));
        // Backend.next returns the intent the app used to start the call screen, so the activity
        // is built as the app would open it.
        return Robolectric.buildActivity(IntercomCallActivity.class, Backend.next(IntercomCallActivity.class)).setup();
    }

    /**
     * Reads one field from a station message: everything up to the first '|' is skipped (if there
     * is no '|', indexOf gives -1 and the whole message is read), the rest is split into lines,
     * and the value after "key=" on the first matching line is returned, or null if no line
     * matches. For example, with "...|CID=call-1\nTo=01020304", key(msg, "To") gives "01020304";
     * the '=' in the match keeps "To" from matching a field such as "Topic".
     */
    public static String key(String msg, String key) {
        for (String line : msg.substring(msg.indexOf('|') + 1).split("\n")) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** The door station's OK to a message of the app. */
    public static void ack(String msg) {
        DoorStation.accept(msg);
    }

    /** Lets the screen's clock run until the first frame has played and the placeholder has gone. */
    public static void videoShows(View placeholder) {
        // Each poll moves the main looper on by 20 ms, so the screen's frame timers keep running
        // between checks; without that the placeholder could never go.
        Backend.waitFor("first frame shown", () -> {
            elapse(20);
            return placeholder.getVisibility() == View.GONE;
        });
    }

    /** The station's audio reaches the app and the app's microphone reaches the station. */
    public static void audioFlowsBothWays() {
        // The station's count is read before waiting, so only audio that arrives during this call
        // counts, even though the counter is not reset between tests.
        int heard = DoorStation.audioReceived.get();
        Backend.waitFor("audio both ways", () -> CallSession.getInstance().audioFrameCount > 0
                && DoorStation.audioReceived.get() > heard);
    }

    public static void waitState(int state) {
        Backend.waitFor("state " + state, () -> CallSession.getInstance().state == state);
    }

    /** Lets the call's own timers run. */
    public static void elapse(long ms) {
        // idleFor runs every task on the main looper that falls due within the window, which is
        // how delayed hang-up and timeout work gets run in tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void pushedCallRingsAndHangUpEndsIt() throws Exception {
        // The station is held, so the app stays in state 1 after sending the invite until the test
        // acknowledges it.
        String invite = pushCall("call-1");
        // The push's sn becomes the session's server address.
        assertEquals("SN0001", CallSession.getInstance().serverAddress);
        assertEquals("call-1", key(invite, "CID"));
        assertEquals(DEVICE, key(invite, "To"));
        assertEquals(1, CallSession.getInstance().state);

        ack(invite);
        IntercomCallActivity call = Robolectric.buildActivity(IntercomCallActivity.class,
                Backend.next(IntercomCallActivity.class)).setup().get();
        // Once the station accepts, the state moves from 1 to 2 and the screen offers the answer
        // button.
        assertEquals(2, CallSession.getInstance().state);
        assertEquals(View.VISIBLE, call.findViewById(R.id.answer).getVisibility());

        call.findViewById(R.id.hangup).performClick();
        assertTrue(call.isFinishing());
        // A hang-up from the button carries Reason 2; the ring timeout in
        // callScreenRefusalsAndTheRingLimit carries 3.
        Backend.waitFor("hang-up sent", () -> DoorStation.last(261) != null);
        assertEquals("2", key(DoorStation.last(261), "Reason"));
        // The session reaches state 0 only after the delayed tasks that follow the hang-up have
        // run, hence the 200 ms.
        elapse(200);
        waitState(0);
    }

    @Test
    public void answerThenUnlockOpensTheDoor() throws Exception {
        IntercomCallActivity call = ring("call-2").get();

        call.findViewById(R.id.answer).performClick();
        Backend.waitFor("answer sent", () -> DoorStation.last(258) != null);
        // Answering moves the state to 4 before the station confirms, and to 5 only after the ack
        // that follows.
        assertEquals(4, CallSession.getInstance().state);
        // The answer must offer a back-channel, so its AudioBackChannel field has to parse as a
        // number of zero or more.
        assertTrue(Integer.parseInt(key(DoorStation.last(258), "AudioBackChannel")) >= 0);
        ack(DoorStation.last(258));
        waitState(5);
        Backend.waitFor("talk timer", () -> call.findViewById(R.id.call_timer).getVisibility() == View.VISIBLE);

        call.findViewById(R.id.unlock).performClick();
        // The "unlocking" toast shows right away on the tap, before anything reaches the station.
        assertEquals(text(R.string.unlocking), ShadowToast.getTextOfLatestToast());
        Backend.waitFor("unlock sent", () -> DoorStation.last(290) != null);
        ack(DoorStation.last(290));
        // The success toast comes only after the station has acknowledged the unlock request.
        Backend.waitFor("unlock toast", () -> text(R.string.intercom_talk_unlock_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStationShowsTheDoorAndTalksOnceAnswered() throws Exception {
        // With the hold released, the station answers by itself, so this test sends no acks and
        // checks real video and audio.
        DoorStation.hold = false;
        pushCall("call-6");
        IntercomCallActivity call = Robolectric.buildActivity(IntercomCallActivity.class,
                Backend.next(IntercomCallActivity.class)).setup().get();
        videoShows(call.findViewById(R.id.defaultimage));

        call.findViewById(R.id.answer).performClick();
        waitState(5);
        audioFlowsBothWays();

        call.findViewById(R.id.unlock).performClick();
        Backend.waitFor("unlock toast", () -> text(R.string.intercom_talk_unlock_success).equals(ShadowToast.getTextOfLatestToast()));
        // Once talking, the hang-up used is connecthangup, not the hangup button of the ringing
        // layout.
        call.findViewById(R.id.connecthangup).performClick();
        Backend.waitFor("hang-up sent", () -> DoorStation.last(261) != null);
        elapse(200);
        waitState(0);
    }

    @Test
    public void aSnapshotOfTheDoorIsListedInTheAlbum() throws Exception {
        DoorStation.hold = false;
        pushCall("call-7");
        IntercomCallActivity call = Robolectric.buildActivity(IntercomCallActivity.class,
                Backend.next(IntercomCallActivity.class)).setup().get();
        videoShows(call.findViewById(R.id.defaultimage));
        // The names listed before the snapshot let the new file be found as the only name not in
        // that list.
        File dir = new File(User.getInstance().getSnapshotDir());
        List<String> before = Arrays.asList(dir.list());

        call.findViewById(R.id.captureImage).performClick();
        assertEquals(text(R.string.snapimage_success), ShadowToast.getTextOfLatestToast());
        File shot = Arrays.stream(dir.listFiles()).filter(f -> !before.contains(f.getName())).findFirst().get();
        // ImageIO.read returns null for bytes it cannot decode, so this checks that a readable
        // image was written, not just a file.
        assertNotNull(ImageIO.read(shot));
        call.findViewById(R.id.hangup).performClick();

        // A new album screen lists the snapshot directory again; the wait goes on until one
        // AlbumItem has the same path as the new file.
        GridView grid = Robolectric.buildActivity(AlbumActivity.class).setup().get().findViewById(R.id.albumGrid);
        Backend.waitFor("listed", () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof AlbumItem && ((AlbumItem) item).getPath().equals(shot.getPath())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void serverHangUpPushClosesTheCallScreen() throws Exception {
        IntercomCallActivity call = ring("call-3").get();
        // The fixed suffix "9999" keeps this pid apart from the pid of the call's own push, which
        // ended in "0001" in the same millisecond range.
        String pid = System.currentTimeMillis() + "9999";
        Backend.start().push(Backend.USER, "{\"aps\":{\"pid\":\"" + pid + "\",\"validTime\":0,\"cmd\":19,"
                + "\"arg\":{\"callId\":\"call-3\"}}}");
        // A server hang-up (cmd 19) is not answered with a hang-up of the app's own; the app
        // instead acknowledges it to the station.
        Backend.waitFor("hang-up acked", () -> DoorStation.last(272) != null);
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
            // Cleared on every press, so the presence of 288 or 289 shows what this press asked
            // for, not an earlier one.
            DoorStation.sent.clear();
            call.findViewById(R.id.video).performClick();
            Backend.waitFor("video request", () -> DoorStation.last(288) != null || DoorStation.last(289) != null);
            boolean on = DoorStation.last(288) != null;
            assertTrue(before == null || before != on);
            before = on;
            // A switch-on request (288) carries VideoOpen=1 and a switch-off request (289) carries
            // VideoOpen=0.
            assertEquals(on ? "1" : "0", key(DoorStation.last(on ? 288 : 289), "VideoOpen"));
            ack(DoorStation.last(on ? 288 : 289));
            int toast = on ? R.string.intercom_video_open : R.string.intercom_video_close;
            Backend.waitFor("video toggled", () -> text(toast).equals(ShadowToast.getTextOfLatestToast()));
            // Resetting the toasts keeps the next press from being satisfied by the toast of this
            // one.
            ShadowToast.reset();
        }
    }

    @Test
    public void callingTheManagementCentreTalksOnceItAnswers() throws Exception {
        MyHousekeeperActivity steward = Robolectric.buildActivity(MyHousekeeperActivity.class).setup().get();
        RecyclerView stations = steward.findViewById(R.id.rv_announcement);
        // The housekeeper list has to show both stations before the first row's call icon can be
        // tapped.
        Backend.waitFor("stations", () -> HousekeeperTest.rows(stations).size() == 2);
        HousekeeperTest.rows(stations).get(0).findViewById(R.id.iv_call).performClick();
        IntercomCallManagerActivity call = Robolectric.buildActivity(IntercomCallManagerActivity.class,
                Backend.next(IntercomCallManagerActivity.class)).setup().get();
        TextView timer = (TextView) call.findViewById(R.id.tv_timer);

        // A call the app starts itself goes out as its own message type, not as the answer to a
        // pushed invite.
        Backend.waitFor("app invite sent", () -> DoorStation.last(262) != null);
        ack(DoorStation.last(262));
        waitState(2);
        // Only the text before the first %s in the format string is compared, so whatever is
        // filled in for %s doesn't matter.
        Backend.waitFor("calling", () -> timer.getText().toString().startsWith(text(R.string.intercom_call_manager_calling).split("%s")[0]));

        // The centre picks up on its own side; the app moves to state 5 and acknowledges it.
        DoorStation.pickUp();
        waitState(5);
        Backend.waitFor("hook acked", () -> DoorStation.last(272) != null);
        Backend.waitFor("in the call", () -> timer.getText().toString().startsWith(text(R.string.intercom_call_manager_in_the_call).split("%s")[0]));
        videoShows(call.findViewById(R.id.iv_default_image));
        audioFlowsBothWays();

        // While talking, the hang-up shown is the one beside the talk controls.
        View hangUp = ((ViewGroup) call.findViewById(R.id.ll_answer)).getChildAt(3);
        // isShown checks that the view and all its parents are visible, so this checks that the
        // talking layout is the one on screen.
        assertTrue(hangUp.isShown());
        hangUp.performClick();
        Backend.waitFor("hang-up sent", () -> DoorStation.last(261) != null);
        elapse(200);
        waitState(0);
        assertTrue(call.isFinishing());
    }

    @Test
    public void callScreenRefusalsAndTheRingLimit() throws Exception {
        IntercomCallActivity call = ring("call-5").get();

        // Without the microphone nothing is answered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With the microphone denied, the tap only shows a toast; the later check that no answer
        // message was recorded confirms nothing was sent.
        call.findViewById(R.id.answer).performClick();
        assertEquals(text(R.string.no_record_permission), ShadowToast.getTextOfLatestToast());

        // A door the station does not open lets the user try again.
        call.findViewById(R.id.unlock).performClick();
        // The unlock button stays disabled while a request is waiting, so it can't be sent twice.
        assertTrue(!call.findViewById(R.id.unlock).isEnabled());
        Backend.waitFor("unlock sent", () -> DoorStation.last(290) != null);
        // The station's refusal copies the request's RID and swaps From and To, so the app can
        // match it to its unlock request; the app then shows the failure and enables the button
        // again.
        DoorStation.reply(273, "From=" + DEVICE + "\nTo=" + key(DoorStation.last(290), "From") + "\nRID=" + key(DoorStation.last(290), "RID") + "\n");
        Backend.waitFor("unlock failed", () -> text(R.string.unlock_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call.findViewById(R.id.unlock).isEnabled());
        assertEquals(null, DoorStation.last(258));

        // Nobody answers within 45 s: the call ends as a timeout.
        elapse(46000);
        Backend.waitFor("timeout hang-up", () -> DoorStation.last(261) != null);
        assertEquals("3", key(DoorStation.last(261), "Reason"));
        assertTrue(call.isFinishing());
        elapse(200);
        waitState(0);
    }
}
