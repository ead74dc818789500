/*
 * Exercises BTScanService and the Bluetooth door flows against FakeLock stations, which hand the
 * app fake LE scan results and answer its GATT writes. Each test logs in through Backend, then
 * replays the service start intents the screens queued with runServiceCommands, because
 * Robolectric only records startService calls. Tests wait for a scan callback to be registered
 * before advertising. Each test then checks what the lock received at card offsets 28 to 35, along
 * with the toasts and the contents of BleDeviceStore. The tests cover tapping a scanned door,
 * registering the card at a station, unlocking by shaking, and approach unlocking across an app
 * restart. scanService and startId carry one service controller between calls within a test.
 */
package com.telvozo.cloud.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.activity.BleRegActivity;
import com.telvozo.cloud.access.activity.OpenDoorActivity;
import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.activity.SplashActivity;
import com.telvozo.cloud.settings.activity.UnlockOptionActivity;
import com.telvozo.core.common.ActivityModel;
import com.telvozo.core.common.TelvozoPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Bluetooth LE: opening a door from the open-door screen, registering the phone's card at a door station,
 * and shaking the phone to open a permitted door nearby.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTest {

    /**
     * MAC of the door the first test opens and then expects BleDeviceStore to remember.
     */
    static final String MAC = "00:11:22:33:44:55";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created on the first BTScanService intent and reused, so later commands reach the same
     * service instance; the restart test nulls it to get a fresh one.
     */
    private ServiceController<BTScanService> scanService;
    /**
     * Incremented for each command so every startCommand gets a distinct start id, as the system
     * would give.
     */
    private int startId;

    /** Runs the BTScanService commands the screen sent, as the system would. */
    private void runServiceCommands() {
        // Drains the whole started-service queue; intents for other services are taken off it and
        // dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (!i.getComponent().getClassName().equals(BTScanService.class.getName())) {
                continue;
            }
            if (scanService == null) {
                scanService = Robolectric.buildService(BTScanService.class, i).create();
            }
            scanService.withIntent(i).startCommand(0, ++startId);
        }
    }

    @Test
    public void tappingAScannedDoorOpensItAndRemembersIt() throws Exception {
        Backend.logIn();
        // This lock accepts card "6" followed by the phone number, the phone's own Bluetooth card,
        // so its answers carry 01.
        FakeLock lock = new FakeLock(MAC, "Door 1", Long.parseLong("6" + Backend.USER));
        // Home started the Bluetooth service with type 0 after the login.
        runServiceCommands();

        OpenDoorActivity open = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        AccessTest.acknowledge();
        // The action bar's middle item brings up another first-use prompt and queues a
        // BTScanService command, which runServiceCommands then runs.
        open.findViewById(R.id.ll_actionbar_middle).performClick();
        AccessTest.acknowledge();
        runServiceCommands();
        // advertise only reaches callbacks registered at that moment, so advertising earlier would
        // reach nobody.
        Backend.waitFor("scanning", () -> !shadowOf(lock.adapter).getLeScanCallbacks().isEmpty());

        lock.advertise(-50);
        // Advances the main looper clock three seconds so delayed work queued by the scan result
        // runs before the row is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AccessTest.row(open.findViewById(R.id.rv_bluetooth), "Door 1").performClick();
        runServiceCommands();

        Backend.waitFor("opened", () -> string(R.string.open_door_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The first frame the lock got is the 54-byte unlock, carrying the same card bytes the
        // lock holds.
        assertEquals(54, lock.received.get(0).length);
        assertArrayEquals(lock.card, Arrays.copyOfRange(lock.received.get(0), 28, 36));
        assertTrue(BleDeviceStore.getInstance().contains(MAC));

        // A door that no longer knows the phone's card refuses, and the phone forgets it.
        FakeLock other = new FakeLock("00:11:22:33:44:88", "Door 4", 1L);
        // Saving Door 4 first makes it a remembered door; its lock accepts only card 1, so it
        // answers 00 to the phone's card.
        BleScanInfoOB stored = new BleScanInfoOB();
        stored.address = other.mac;
        stored.name = "Door 4";
        BleDeviceStore.getInstance().save(stored);
        other.advertise(-50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AccessTest.row(open.findViewById(R.id.rv_bluetooth), "Door 4").performClick();
        runServiceCommands();
        Backend.waitFor("refused", () -> string(R.string.open_door_failed_ble)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A refused unlock removes the door from BleDeviceStore.
        assertFalse(BleDeviceStore.getInstance().contains(other.mac));
    }

    @Test
    public void registeringTheCardAtADoorStationInRegistrationMode() throws Exception {
        Backend.logIn();
        FakeLock lock = new FakeLock("00:11:22:33:44:66", "Station 2", Long.parseLong("6" + Backend.USER));
        BleRegActivity reg = Robolectric.buildActivity(BleRegActivity.class).setup().get();
        // The BLE registration screen shows the card id with the 6 prefix, the card this station
        // accepts.
        assertEquals("6" + Backend.USER, ((TextView) reg.findViewById(R.id.tv_bleID)).getText().toString());
        // Half a second of main-looper time lets the screen's delayed scan start run before the
        // wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor("scanning", () -> !shadowOf(lock.adapter).getLeScanCallbacks().isEmpty());
        lock.advertise(-60);
        // The register button is enabled only once the screen has picked up the advertised
        // station, whose name then shows.
        Backend.waitFor("station found", () -> reg.findViewById(R.id.bleReg_button).isEnabled());
        assertEquals("Station 2", ((TextView) reg.findViewById(R.id.tv_localeHostName)).getText().toString());

        reg.findViewById(R.id.bleReg_button).performClick();
        Backend.waitFor("registered", () -> string(R.string.access_regist_succ)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the second frame the station got in this test; its byte 27 is 6, where the QR
        // frames in AccessTest carry 3.
        byte[] registration = lock.received.get(1);
        assertEquals(6, registration[27]);
        assertArrayEquals(lock.card, Arrays.copyOfRange(registration, 28, 36));
        assertTrue(BleDeviceStore.getInstance().contains("00:11:22:33:44:66"));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void shakingOpensOnlyAPermittedDoorNearby() throws Exception {
        Backend.logIn();
        // Option 1 selects shake unlocking; the accelerometer is added so the app has a sensor to
        // register its listener on.
        TelvozoPref.setUnlockOption(1);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FakeLock lock = new FakeLock("00:11:22:33:44:77", "Door 3", Long.parseLong("6" + Backend.USER));
        runServiceCommands();
        Backend.waitFor("scanning", () -> !shadowOf(lock.adapter).getLeScanCallbacks().isEmpty());
        lock.advertise(-50);

        // Three axis values forming one strong shake event.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {18f, 12f, 9.8f}).build();
        // Found, but the phone has no card at this door.
        Backend.waitFor("not permitted", () -> {
            // The shake is resent on every poll until the toast appears, so its timing relative to
            // the listener and the scan does not matter.
            shadowOf(sensors).sendSensorEventToListeners(shake);
            return string(R.string.bluetooth_shake_open_no_search).equals(ShadowToast.getTextOfLatestToast());
        });
        // The lock was found but is not in BleDeviceStore, so nothing was written to it.
        assertTrue(lock.received.isEmpty());

        BleScanInfoOB permitted = new BleScanInfoOB();
        permitted.address = lock.mac;
        permitted.name = "Door 3";
        // Storing the lock makes it a permitted door; from here a shake should open it.
        BleDeviceStore.getInstance().save(permitted);
        Backend.waitFor("opened", () -> {
            // Shakes only until the lock has received a frame, so further polls send no more
            // unlock requests while the success toast is pending.
            if (lock.received.isEmpty()) {
                shadowOf(sensors).sendSensorEventToListeners(shake);
            }
            return string(R.string.bluetooth_shake_opens_successfully).equals(ShadowToast.getTextOfLatestToast());
        });
        assertArrayEquals(lock.card, Arrays.copyOfRange(lock.received.get(0), 28, 36));
    }

    @Test
    public void approachUnlockingChosenInTheSettingsOpensAPermittedDoorAndScansAgainAfterARestart() throws Exception {
        Backend.logIn();
        FakeLock lock = new FakeLock("00:11:22:33:44:99", "Door 5", Long.parseLong("6" + Backend.USER));
        BleScanInfoOB permitted = new BleScanInfoOB();
        permitted.address = lock.mac;
        permitted.name = "Door 5";
        BleDeviceStore.getInstance().save(permitted);
        // Tapping the automatic Bluetooth unlock option in the settings screen turns on approach
        // unlocking; Door 5 was saved first so it is permitted.
        Robolectric.buildActivity(UnlockOptionActivity.class).setup().get().findViewById(R.id.llUnlockBleAuto).performClick();
        runServiceCommands();
        Backend.waitFor("scanning", () -> !shadowOf(lock.adapter).getLeScanCallbacks().isEmpty());
        lock.advertise(-50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No tap or shake follows: the advertisement alone leads to the unlock frame.
        Backend.waitFor("opened", () -> !lock.received.isEmpty());
        assertArrayEquals(lock.card, Arrays.copyOfRange(lock.received.get(0), 28, 36));

        // The app starts again: splash, then Home for the user still logged in.
        scanService.destroy();
        // Nulling the controller makes the next BTScanService intent create a new service, as
        // after a real restart.
        scanService = null;
        // Finishing Home lets the splash screen start a new one; Backend.next then returns the
        // intent it used.
        ActivityModel.getInstance().finish(HomeActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(HomeActivity.class, Backend.next(HomeActivity.class)).setup();
        runServiceCommands();
        Backend.waitFor("scanning again", () -> !shadowOf(lock.adapter).getLeScanCallbacks().isEmpty());
        lock.advertise(-50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A second frame shows that the restarted service scanned and unlocked again.
        Backend.waitFor("opened again", () -> lock.received.size() == 2);
        assertArrayEquals(lock.card, Arrays.copyOfRange(lock.received.get(1), 28, 36));
    }
}
