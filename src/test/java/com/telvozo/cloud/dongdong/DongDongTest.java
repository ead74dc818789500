/*
 * Drives the app with Robolectric against a local backend and the `Dong` fake of the DongDong
 * cloud. It covers login, which starts `DongAcountService` and brings the account online on that
 * cloud, the monitor list, door station calls, retried logins, logout and binding by QR code.
 * Every test must call `logIn` first, because it fills `user` and `seeded`, which `tearDown` uses
 * to restore the server's houses and DongDong password. Robolectric only records the services the
 * app starts, so `startedServices` runs them by hand through one shared controller.
 */
package com.telvozo.cloud.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Dong;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.account.activity.AccountMngActivity;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.house.activity.HouseNoneActivity;
import com.telvozo.cloud.house.activity.ZxingCaptureActivity;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.cloudintercom.activity.CloudIntercomActivity;
import com.telvozo.cloud.dongdong.activity.DongCallActivity;
import com.telvozo.cloud.dongdong.activity.DongMonitorActivity;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.cloud.dongdong.callback.DongAccountCallback;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.dongdong.service.DongAcountService;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.core.util.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;

/** A DongDong house (cloudCallType 1): its account on the DongDong cloud, its door station, its calls. */
@RunWith(RobolectricTestRunner.class)
public class DongDongTest {

    /**
     * `USER` logs in to the backend, and `ACCOUNT` is the DongDong account name the tests expect
     * to find among `Dong.online`'s values once that user is online.
     */
    static final String USER = "13800000003";
    static final String ACCOUNT = "dd13800000003";

    /**
     * Stays null until the app first starts `DongAcountService`, which is why `tearDown` only
     * destroys it when set.
     */
    private ServiceController<DongAcountService> service;
    private JSONObject user;
    private String seeded;

    /**
     * Ends the DongDong session; the app's singletons keep the Application of the test that made
     * them, so the next test starts them afresh, as a new process would.
     */
    @After
    public void tearDown() {
        // Parsing the saved JSON gives a fresh array, which undoes houses that a binding test
        // added to the shared user object. `ddPwd` goes back to the seeded password because the
        // refused-login test changes it.
        user.put("houses", JSON.parseArray(seeded));
        user.put("ddPwd", "dd9012");
        if (service != null) {
            service.destroy();
        }
        // The SDK logout runs before the singletons are cleared, while they still hold the session
        // it ends.
        DongSDKProxy.loginOut();
        ReflectionHelpers.setStaticField(DongUserControl.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DongAccountCallback.class, "instance", null);
        ReflectionHelpers.setStaticField(DongDongHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastCheckTime", 0L);
    }

    /** Runs the DongDong service with each start the app made. */
    void startedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each call to `getNextStartedService` takes one intent off Robolectric's queue. The loop
        // therefore handles every start recorded since the last call, once each.
        for (Intent s; (s = app.getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().equals(DongAcountService.class.getName())) {
                // The controller is built on the first matching intent and then reused. Later
                // starts then reach the same running service, as repeated `startService` calls
                // would.
                service = service == null ? Robolectric.buildService(DongAcountService.class, s).create() : service;
                // The intent, flags 0 and start id 1 are passed into `onStartCommand` for every
                // start, so the service sees the intent the app sent.
                service.withIntent(s).startCommand(0, 1);
            }
        }
    }

    HomeActivity logIn() throws Exception {
        // With the seeded password the DongDong cloud accepts the login, so this overload waits
        // until the account is online.
        return logIn(Backend.start(), "dd9012");
    }

    /** Logs the user in; the DongDong cloud then takes the given password for the account. */
    HomeActivity logIn(BackendServer server, String ddPwd) throws Exception {
        user = server.users.get(USER);
        // Saved as a JSON string before the test changes anything, so `tearDown` can rebuild the
        // original list.
        seeded = user.getJSONArray("houses").toJSONString();
        Backend.typeLogin(USER, "pass9012");
        Intent started = Backend.next(HomeActivity.class);
        // The password is set after the backend login but before the home screen is set up, which
        // is when the DongDong login is started.
        user.put("ddPwd", ddPwd);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        // Any other password is expected to be refused, so the caller waits for that outcome
        // itself instead of for the account to come online.
        if (!ddPwd.equals("dd9012")) {
            return home;
        }
        // Each poll also runs newly started services, because the DongDong login is only sent once
        // the service handles its start.
        Backend.waitFor("DongDong login", () -> {
            startedServices();
            return Dong.online.containsValue(ACCOUNT);
        });
        return home;
    }

    @Test
    public void loggingInOpensHomeAndKeepsTheDongDongAccountLoggedIn() throws Exception {
        logIn();
        // The system restarts the killed sticky service with no intent; its login check still runs.
        service.destroy();
        service = Robolectric.buildService(DongAcountService.class).create();
        service.get().onStartCommand(null, 0, 1);
        // The keys are snapshotted before the check. If the check logged out or in again the key
        // set would change, so the later equality shows it kept the session.
        HashSet<Integer> users = new HashSet<>(Dong.online.keySet());
        Backend.waitFor("device list", () -> DongAccountCallback.getInstance().isNewListReceived());
        // The service's login check, 5 s after its start, finds the list came and keeps the login;
        // the cloud sends the list again before the next check.
        Backend.waitFor("login check", () -> !DongAccountCallback.getInstance().isNewListReceived());
        assertEquals(users, Dong.online.keySet());
        // The list arriving again clears the way for the next check to find it too.
        Backend.waitFor("device list again", () -> DongAccountCallback.getInstance().isNewListReceived());
    }

    /**
     * Resolves the string through the test application, so the assertions follow the app's own
     * resources instead of fixed text.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theMonitorTabListsTheDoorStationThatShowsVideoAndUnlocks() throws Exception {
        HomeActivity home = logIn();
        // Home opens on the monitor tab, whose lists load when it is shown again.
        home.findViewById(R.id.home_tab_community).performClick();
        home.findViewById(R.id.home_tab_monitor).performClick();
        RecyclerView hosts = (RecyclerView) home.findViewById(R.id.monitor_host_list);
        // Exactly one row is expected, the house's one door station.
        Backend.waitFor("door station listed", () -> hosts.getChildCount() == 1);
        assertEquals("Building 5 door station",
                ((TextView) hosts.getChildAt(0).findViewById(R.id.item_monitor_title)).getText().toString());

        hosts.getChildAt(0).performClick();
        // `Backend.next` returns the intent the row click started. Robolectric does not launch it,
        // so the activity is built from it here.
        ActivityController<DongMonitorActivity> monitor = Robolectric.buildActivity(DongMonitorActivity.class,
                Backend.next(DongMonitorActivity.class)).setup();
        View unlock = monitor.get().findViewById(R.id.unlock_button);
        // Both conditions must hold together: unlocking is enabled only once the video view is
        // visible.
        Backend.waitFor("video", () -> unlock.isEnabled()
                && monitor.get().findViewById(R.id.videoscreen).getVisibility() == View.VISIBLE);
        unlock.performClick();
        Backend.waitFor("unlocked", () -> text(R.string.unlock_success).equals(ShadowToast.getTextOfLatestToast()));
        // The screen hangs up 5 s after the unlock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(monitor.get().isFinishing());
    }

    /**
     * The device id that `Dong.alarm` rings from and that `Dong.heard` counts audio for.
     */
    static final int DOOR_STATION = 7001;

    ActivityController<DongCallActivity> ring() {
        // Calls closer than 2.5 s apart on the phone's clock are dropped; this one comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second argument picks the station event. Code 8 rings the phone here, while codes 11
        // and 12 used below end a ringing call. The test expects 1 back.
        assertEquals(1, Dong.alarm(DOOR_STATION, 8));
        ActivityController<DongCallActivity> call = Robolectric.buildActivity(DongCallActivity.class,
                Backend.next(DongCallActivity.class)).setup();
        Vibrator vibrator = (Vibrator) call.get().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration is required for every ring, including in the vibrate ringer mode that one test
        // sets.
        assertTrue(shadowOf(vibrator).isVibrating());
        return call;
    }

    @Test
    public void aDoorStationCallIsAnsweredWithVideoAndUnlocksAndItsRecordIsListed() throws Exception {
        logIn();
        ActivityController<DongCallActivity> call = ring();
        DongCallActivity screen = call.get();
        // A one-element array lets the audio listener lambda add to a counter that the wait below
        // reads.
        int[] played = new int[1];
        // Counts bytes written to any `AudioTrack`, meaning station audio played on the phone.
        // `Dong.heard` counts the other direction, phone audio reaching the station.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);

        screen.findViewById(R.id.answer).performClick();
        Backend.waitFor("audio both ways", () -> played[0] > 0 && Dong.heard.getOrDefault(DOOR_STATION, 0) > 0);
        View video = screen.findViewById(R.id.videoscreen);
        int shown = video.getVisibility();
        screen.findViewById(R.id.video).performClick();
        // Only a change is checked, so the test holds whichever visibility the screen starts with.
        assertTrue(video.getVisibility() != shown);

        // Once its door opens the door station ends the call, with no "dealt with" notice.
        ShadowToast.reset();
        screen.findViewById(R.id.unlock).performClick();
        // The unlock result appears in a dialog's `tv_toast` view rather than as a `Toast`, so the
        // wait reads that dialog's text.
        Backend.waitFor("unlocked", () -> ShadowDialog.getLatestDialog() != null && text(R.string.unlock_success).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast)).getText().toString()));
        Backend.waitFor("call ended", screen::isFinishing);
        assertFalse(ShadowToast.showedToast(text(R.string.others_have_dealt_with)));
        // The finished call screen is taken through its lifecycle, so it is not left alive when
        // the next ring builds another.
        call.pause().stop().destroy();

        CloudIntercomActivity records = Robolectric.buildActivity(CloudIntercomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudIntercomActivity.class)).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_call_record);
        Backend.waitFor("record listed", () -> rows.getChildCount() == 1);
        // The record shows the station's caller number in area-building form, "0102-0501".
        assertEquals("0102-0501", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_caller_num)).getText().toString());

        // The next call, ended by the station while it rings, shows its notice.
        DongCallActivity next = ring().get();
        // Code 12 sent while the phone still rings ends that call. Unlike the unlock case above,
        // this shows the "dealt with" notice.
        Dong.alarm(DOOR_STATION, 12);
        Backend.waitFor("next call closed", next::isFinishing);
        assertEquals(text(R.string.others_have_dealt_with), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallTheDoorStationEndsClosesTheCallScreen() throws Exception {
        logIn();
        // In vibrate mode the call still vibrates (ring() checks it).
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        DongCallActivity screen = ring().get();
        Dong.alarm(DOOR_STATION, 11);
        Backend.waitFor("call closed", screen::isFinishing);
        assertEquals(text(R.string.others_have_dealt_with), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedLoginIsTriedAgainAtOnceUntilTheCloudTakesIt() throws Exception {
        // The account's password changed on the DongDong cloud after the backend handed it out.
        logIn(Backend.start(), "changed");
        // Two refusals show the app retries without waiting for any new start, while the account
        // stays offline.
        Backend.waitFor("refused twice", () -> {
            startedServices();
            return Dong.refused.getOrDefault(ACCOUNT, 0) >= 2;
        });
        assertTrue(!Dong.online.containsValue(ACCOUNT));
        // Restoring the password on the server lets the next retry succeed, with no new login
        // started by the test.
        user.put("ddPwd", "dd9012");
        Backend.waitFor("logged in", () -> Dong.online.containsValue(ACCOUNT));
    }

    @Test
    public void loggingOutLogsTheDongDongAccountOut() throws Exception {
        logIn();
        // The logout button on the account page must lead back to the login screen. The assertion
        // checks that screen was started.
        Robolectric.buildActivity(AccountMngActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        assertTrue(Backend.next(LoginActivity.class) != null);
        // The DongDong logout also goes through the service, so started services are run on each
        // poll.
        Backend.waitFor("DongDong logout", () -> {
            startedServices();
            return !Dong.online.containsValue(ACCOUNT);
        });
    }

    @Test
    public void bindingADongDongHouseByItsCodeFinishes() throws Exception {
        logIn();
        HouseNoneActivity none = Robolectric.buildActivity(HouseNoneActivity.class).setup().get();
        none.findViewById(R.id.goToScanButton).performClick();
        ZxingCaptureActivity scanner = Robolectric.buildActivity(ZxingCaptureActivity.class,
                shadowOf(none).getNextStartedActivity()).setup().get();
        // The scanned text is a JSON object giving neighbourhood, extension number, extension
        // address and device password.
        JSONObject code = new JSONObject();
        code.put("neighNo", "1001");
        code.put("deviceNo", "01020306");
        code.put("deviceAddr", "0102030601");
        code.put("devicePass", "0123456789abcdef0123456789abcdef");
        scanner.handleDecode(new Result(code.toJSONString(), null, null, BarcodeFormat.QR_CODE));
        Backend.waitFor("bound", scanner::isFinishing);
        assertEquals(text(R.string.bindSuccess), ShadowToast.getTextOfLatestToast());
        JSONArray houses = user.getJSONArray("houses");
        // The newly bound house is appended last on the server, and cloudCallType 1 marks it as a
        // DongDong house.
        assertEquals(1, houses.getJSONObject(houses.size() - 1).getIntValue("cloudCallType"));
    }
}
