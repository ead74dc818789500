/*
 * Checks the home screen's monitor tab: it loads door stations and resident cameras for the
 * logged-in user, shows the offline state without a network, plays a camera's stream, and for a
 * house switched to cloudCallType 3 opens a monitor screen on the door station that unlocks,
 * talks, gives way to an incoming door call and can be renamed. The door-station tests reuse
 * DoorCallTest's static helpers and answer for DoorStation themselves. monitorDoorStation changes
 * the backend's last house and starts the intercom service, and tearDown undoes both only when
 * that happened, so the list-only tests run on the untouched data.
 */
package com.telvozo.cloud.monitor;

import static com.telvozo.cloud.intercom.DoorCallTest.ack;
import static com.telvozo.cloud.intercom.DoorCallTest.audioFlowsBothWays;
import static com.telvozo.cloud.intercom.DoorCallTest.elapse;
import static com.telvozo.cloud.intercom.DoorCallTest.key;
import static com.telvozo.cloud.intercom.DoorCallTest.text;
import static com.telvozo.cloud.intercom.DoorCallTest.videoShows;
import static com.telvozo.cloud.intercom.DoorCallTest.waitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.call.session.CallSession;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.activity.IntercomMonitorActivity;
import com.telvozo.cloud.monitor.aliyun.LiveModeActivity;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.cloud.monitor.entity.MainVideoMonitorWrapper;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.intercom.service.IntercomService;
import com.tutk.IOTC.DoorStation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The monitor tab: door stations from the server's watch list (HTTP getWatchList) and the
 * resident cameras (TCP command 0xABCDF0, operation 1) of the current house (the last one, Room
 * 102); tapping a door station of a cloud-intercom
 * house opens the monitor screen, which watches and unlocks through the door station.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorListTest {

    /**
     * getChildAt counts the rows that are laid out, not adapter positions; this works because the
     * tests' lists are short enough to lay out every row.
     */
    static TextView title(RecyclerView list, int row) {
        return (TextView) list.getChildAt(row).findViewById(R.id.item_monitor_title);
    }

    /** Opens the monitor tab again (from the community tab), which loads the lists again. */
    static HomeActivity monitorTab(HomeActivity home) {
        // Going to the community tab and back makes the monitor tab load its lists again, which is
        // how a changed network state is picked up.
        home.findViewById(R.id.home_tab_community).performClick();
        home.findViewById(R.id.home_tab_monitor).performClick();
        return home;
    }

    static RecyclerView list(HomeActivity home, int id, int rows) {
        RecyclerView list = (RecyclerView) home.findViewById(id);
        // The wait needs both an adapter and exactly the expected number of rows, so a list that
        // is still loading, or holds extra rows, does not pass.
        Backend.waitFor(rows + " rows", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void monitorTabListsDoorStationsAndResidentCameras() throws Exception {
        HomeActivity home = Backend.logIn();
        RecyclerView hosts = list(home, R.id.monitor_host_list, 1);
        assertEquals("Main door station", title(hosts, 0).getText().toString());
        RecyclerView cameras = list(home, R.id.monitor_resident_list, 2);
        assertEquals("Living room", title(cameras, 0).getText().toString());
        assertEquals("Balcony", title(cameras, 1).getText().toString());
        // The first camera is online and hides its offline tip; the second is offline and shows
        // it.
        assertEquals(View.GONE, cameras.getChildAt(0).findViewById(R.id.monitor_offline_tip).getVisibility());
        assertEquals(View.VISIBLE, cameras.getChildAt(1).findViewById(R.id.monitor_offline_tip).getVisibility());
        Backend.waitFor("both lists shown", () -> home.findViewById(R.id.monitor_host).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.monitor_resident).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDoorStationWithoutANameShowsItsNumber() {
        MainVideoMonitor station = new MainVideoMonitor();
        station.deviceNo = "01020304";
        station.deviceName = "";
        // With an empty deviceName the wrapper falls back to the device number as the primary
        // name.
        assertEquals("01020304", new MainVideoMonitorWrapper(station, new MonitorLocalInfo()).getPrimaryName());
    }

    @Test
    public void offlineTheMonitorTabShowsItsErrorState() throws Exception {
        HomeActivity home = Backend.logIn();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline when the tab loads
        // again.
        shadowOf(cm).setActiveNetworkInfo(null);
        monitorTab(home);
        Backend.waitFor("offline toast", () -> text(R.string.noNetworkConnect).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_recycleview_empty_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.monitor_layout).getVisibility());
    }

    @Test
    public void tappingAResidentCameraPlaysItsStreamAndAnOfflineOneOffersRetry() throws Exception {
        // The stream the server names for the online camera, as the player finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://localhost/live/cam-101-1"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        HomeActivity home = Backend.logIn();
        RecyclerView cameras = list(home, R.id.monitor_resident_list, 2);

        cameras.getChildAt(0).performClick();
        LiveModeActivity live = Robolectric.buildActivity(LiveModeActivity.class, Backend.next(LiveModeActivity.class)).setup().get();
        // Capture is enabled, and the loading text hidden, only once playback has started.
        Backend.waitFor("playing", () -> live.findViewById(R.id.capture_button).isEnabled()
                && live.findViewById(R.id.loading_indicate_text).getVisibility() == View.GONE);

        cameras.getChildAt(1).performClick();
        LiveModeActivity offline = Robolectric.buildActivity(LiveModeActivity.class, Backend.next(LiveModeActivity.class)).setup().get();
        TextView tip = (TextView) offline.findViewById(R.id.loading_indicate_text);
        Backend.waitFor("retry offered", () -> tip.getText().toString().startsWith(text(R.string.monitor_connect_failed)));
        // The offline camera stays on the failure tip and never enables capture.
        assertTrue(!offline.findViewById(R.id.capture_button).isEnabled());
    }

    /**
     * Set only by monitorDoorStation; tearDown uses it to tell whether a door-station test ran and
     * its changes need undoing.
     */
    private JSONObject cloudHouse;
    private ServiceController<IntercomService> service;

    @After
    public void tearDown() {
        if (cloudHouse != null) {
            // cloudCallType goes back to 0 so later logins see the house as it was before this
            // test.
            cloudHouse.put("cloudCallType", 0);
            CallSession.getInstance().close();
            CallSession.getInstance().events.clear();
            service.destroy();
        }
    }

    /** A cloud-intercom house (cloudCallType 3): tapping its door station opens the monitor screen, connected. */
    ActivityController<IntercomMonitorActivity> monitorDoorStation() throws Exception {
        // The last house is the current one, so changing it before logging in makes the monitor
        // tab treat it as cloud-intercom.
        JSONArray houses = Backend.start().users.get(Backend.USER).getJSONArray("houses");
        cloudHouse = houses.getJSONObject(houses.size() - 1);
        cloudHouse.put("cloudCallType", 3);
        HomeActivity home = Backend.logIn();
        // Created after login, as in DoorCallTest, so the monitor screen can reach a running
        // intercom service.
        service = Robolectric.buildService(IntercomService.class).create();
        // Held, so the screen is seen before the station answers.
        DoorStation.hold = true;
        DoorStation.sent.clear();
        list(home, R.id.monitor_host_list, 1).getChildAt(0).performClick();
        ActivityController<IntercomMonitorActivity> screen = Robolectric.buildActivity(IntercomMonitorActivity.class,
                Backend.next(IntercomMonitorActivity.class)).setup();

        Backend.waitFor("monitor request", () -> DoorStation.last(257) != null);
        // Monitoring takes its server address from the house (SN00005001), which
        // aDoorCallDuringAMonitorEndsTheMonitorThenRings later sees replaced by the pushed call's
        // SN0001.
        assertEquals("SN00005001", CallSession.getInstance().serverAddress);
        assertEquals("01020304", key(DoorStation.last(257), "To"));
        // Unlocking stays disabled until the station accepts the monitor request and the session
        // reaches state 3.
        assertTrue(!screen.get().findViewById(R.id.unlock_button).isEnabled());
        ack(DoorStation.last(257));
        waitState(3);
        Backend.waitFor("unlock enabled", () -> screen.get().findViewById(R.id.unlock_button).isEnabled());
        return screen;
    }

    @Test
    public void tappingADoorStationMonitorsItAndUnlocks() throws Exception {
        ActivityController<IntercomMonitorActivity> screen = monitorDoorStation();
        IntercomMonitorActivity monitor = screen.get();

        monitor.findViewById(R.id.unlock_button).performClick();
        assertEquals(text(R.string.unlocking), ShadowToast.getTextOfLatestToast());
        Backend.waitFor("unlock sent", () -> DoorStation.last(290) != null);
        ack(DoorStation.last(290));
        Backend.waitFor("unlock toast", () -> text(R.string.intercom_talk_unlock_success).equals(ShadowToast.getTextOfLatestToast()));

        monitor.findViewById(R.id.actionbar_back).performClick();
        assertTrue(monitor.isFinishing());
        // The hang-up is only awaited after pause and stop, so it is the stopped screen that ends
        // the monitor, not the back tap alone.
        screen.pause().stop();
        Backend.waitFor("hang-up sent", () -> DoorStation.last(261) != null);
        elapse(200);
        waitState(0);
    }

    @Test
    public void theMonitoredDoorShowsAndTalksBothWays() throws Exception {
        IntercomMonitorActivity monitor = monitorDoorStation().get();
        videoShows(monitor.findViewById(R.id.defaultimage));

        // The station is released here so it answers the talk request itself.
        DoorStation.hold = false;
        // This class grants no microphone in a setup method, and talking needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        monitor.findViewById(R.id.intercom_monitor_portrait_talk).performClick();
        waitState(5);
        audioFlowsBothWays();

        // The station ends the call from its side; the app acknowledges it and closes the monitor
        // screen.
        DoorStation.hangUp();
        Backend.waitFor("hang-up acked", () -> DoorStation.last(272) != null);
        elapse(200);
        waitState(0);
        Backend.waitFor("screen closed", monitor::isFinishing);
    }

    @Test
    public void aDoorCallDuringAMonitorEndsTheMonitorThenRings() throws Exception {
        IntercomMonitorActivity monitor = monitorDoorStation().get();
        // A pushed door call (cmd 18) during a monitor must first hang up the monitor and only
        // then send the invite for the new call.
        String pid = System.currentTimeMillis() + "0042";
        Backend.start().push(Backend.USER, "{\"aps\":{\"pid\":\"" + pid + "\",\"validTime\":0,\"cmd\":18,"
                + "\"arg\":{\"deviceNo\":\"01020304\",\"callId\":\"call-m\",\"deviceMark\":\"A1\",\"sn\":\"SN0001\","
                + "\"neighStructure\":\"0102\",\"neighNo\":\"1001\"}}}");
        Backend.waitFor("monitor hung up", () -> DoorStation.last(261) != null);
        assertTrue(monitor.isFinishing());
        elapse(200);
        Backend.waitFor("call invite", () -> DoorStation.last(256) != null);
        assertEquals("call-m", key(DoorStation.last(256), "CID"));
        assertEquals("SN0001", CallSession.getInstance().serverAddress);
    }

    /** Renames the monitored station through the remark editor, as the title's edit link does. */
    static void rename(IntercomMonitorActivity monitor, String name) {
        monitor.findViewById(R.id.actionbar_title_edit).performClick();
        // The edit link starts the remark editor; its intent is kept so the result can be sent
        // back for that same request.
        Intent edit = Backend.next(RemarkNameEditActivity.class);
        RemarkNameEditActivity editor = Robolectric.buildActivity(RemarkNameEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.remark_name)).setText(name);
        editor.getActionBar().getCustomView().findViewById(R.id.actionbar_btn_right).performClick();
        assertTrue(editor.isFinishing());
        // Robolectric does not deliver results by itself, so the editor's result code and intent
        // are sent back to the monitor screen here.
        shadowOf(monitor).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void renamingTheMonitoredDoorStationRetitlesItAndKeepsTheName() throws Exception {
        IntercomMonitorActivity monitor = monitorDoorStation().get();
        TextView title = (TextView) monitor.findViewById(R.id.actionbar_title_textview);
        assertEquals("Main door station", title.getText().toString());
        // The rename is saved through MonitorNameDao, so the finally block clears it even if an
        // assertion fails, and later tests see the station's own name.
        try {
            rename(monitor, "Front gate");
            assertEquals("Front gate", title.getText().toString());
            assertEquals("Front gate", MonitorNameDao.getInstance().get("01020304").remarkName);
        } finally {
            // An empty remark gives the station its own name back.
            rename(monitor, "");
        }
        assertEquals("Main door station", title.getText().toString());
    }
}
