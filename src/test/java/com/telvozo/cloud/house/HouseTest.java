/*
 * Tests house features against the local backend. These are the house info page and its
 * app-opening switch, unbinding with server failure and success, and scanner rules. Scanning
 * covers bad, already-bound, expired and fresh codes, plus adding cloud intercom to an
 * office-bound house. The server starts lazily through `server()`, which also saves the seeded
 * house list that `restoreServer` writes back after each test. Codes reach the scanner either
 * directly through `handleDecode`, or as a synthetic YUV camera frame fed to the preview callback.
 * Time-limited codes are AES-encrypted JSON.
 */
package com.telvozo.cloud.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceView;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.house.activity.HouseInfoActivity;
import com.telvozo.cloud.house.activity.HouseNoneActivity;
import com.telvozo.cloud.house.activity.ZxingCaptureActivity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Houses: the current house's page, app opening, unbinding, and binding an extension by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    /**
     * Null until `server()` first runs in a test. `restoreServer` checks this before restoring.
     */
    private BackendServer server;
    private String seededHouses;
    /**
     * The last scanner intent `openScanner` saw, kept in a field so its extras stay reachable
     * after the call.
     */
    private Intent scanIntent;

    private JSONArray serverHouses() {
        return server.users.get(Backend.USER).getJSONArray("houses");
    }

    /**
     * Starts the server at most once per test and saves its houses before any change. A test can
     * therefore call it first and edit houses before logging in.
     */
    private BackendServer server() throws Exception {
        if (server == null) {
            server = Backend.start();
            seededHouses = serverHouses().toJSONString();
        }
        return server;
    }

    private HomeActivity logIn() throws Exception {
        server();
        return Backend.logIn();
    }

    @After
    public void restoreServer() {
        if (server != null) {
            server.users.get(Backend.USER).put("houses", JSON.parseArray(seededHouses));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The "My" tab's house entry, as the user opens it. */
    private HouseInfoActivity openHouseInfo(HomeActivity home) {
        home.findViewById(R.id.home_tab_my).performClick();
        // The house entry only exists once the My tab's content is inflated, so the test waits for
        // it before clicking.
        Backend.waitFor("my tab", () -> home.findViewById(R.id.llHouseMng) != null);
        home.findViewById(R.id.llHouseMng).performClick();
        return Robolectric.buildActivity(HouseInfoActivity.class, Backend.next(HouseInfoActivity.class)).setup().get();
    }

    private static String latestDialogMessage() {
        Backend.waitFor("dialog", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // `ProgressDialog` subclasses `AlertDialog`, so request spinners are skipped. The wait
            // ends on the first shown message dialog.
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void houseInfoShowsCurrentHouseAndSwitchesAppOpening() throws Exception {
        HouseInfoActivity info = openHouseInfo(logIn());
        assertEquals("Garden Court", text(info, R.id.tv_houseName));
        assertEquals("Area 0102 Building 0305", text(info, R.id.tv_houseAddr));
        assertEquals("0102-0305", text(info, R.id.tv_deviceNo));

        // The extension does not allow calls to the phone yet: the server refuses with 3001.
        info.findViewById(R.id.appOpenStatusSwitch).performClick();
        assertEquals(string(R.string.plsSetDeviceYDJopen), latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // House index 1 is the one the page shows. After the 3001 refusal its `appOpenStatus` is
        // still 0 on the server.
        assertEquals(0, serverHouses().getJSONObject(1).getIntValue("appOpenStatus"));

        // Marking the extension as opened makes the server accept the next switch request.
        serverHouses().getJSONObject(1).put("isOpened", 1);
        info.findViewById(R.id.appOpenStatusSwitch).performClick();
        assertEquals(string(R.string.ydjOpened), latestDialogMessage());
        assertEquals(1, serverHouses().getJSONObject(1).getIntValue("appOpenStatus"));
        // The phone's stored copy of the current house picks up the new status too.
        assertEquals(1, HouseDao.getInstance().getLastHouse().appOpenStatus);
    }

    @Test
    public void unbindingRemovesTheHouseOnServerAndPhone() throws Exception {
        HouseInfoActivity info = openHouseInfo(logIn());

        // Another member already removed it on the server: nothing changes here.
        JSONObject gone = (JSONObject) serverHouses().remove(1);
        info.findViewById(R.id.remove_house_button).performClick();
        // Confirms through the positive button of the confirmation alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor("fail toast", () -> string(R.string.fail_delete).equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete leaves both houses stored on the phone.
        assertEquals(2, HouseDao.getInstance().getHouses().size());

        serverHouses().add(gone);
        info.findViewById(R.id.remove_house_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor("finish", info::isFinishing);
        assertEquals(string(R.string.successfully_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverHouses().size());
        assertEquals(1, HouseDao.getInstance().getHouses().size());
        // `0102030501` is the removed house's address, and no stored house matches it afterwards.
        assertNull(HouseDao.getInstance().findByComAddr("0102030501"));
    }

    /** Opens the scanner the way the "add house" page does and returns it. */
    private ZxingCaptureActivity openScanner(HouseNoneActivity none) {
        none.findViewById(R.id.goToScanButton).performClick();
        // The click's started intent is read from the shadow. It must target the scanner and carry
        // a `zxingConfig` extra.
        scanIntent = shadowOf(none).getNextStartedActivity();
        assertEquals(ZxingCaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertNotNull(scanIntent.getSerializableExtra("zxingConfig"));
        return Robolectric.buildActivity(ZxingCaptureActivity.class, scanIntent).setup().get();
    }

    /** What the decode handler hands the scanner when the camera finds a code. */
    private static void scanned(ZxingCaptureActivity scanner, String text) {
        // The result has no raw bytes or result points, only the text and format that the decode
        // handler reads.
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /** The preview surface comes up and the camera delivers one frame with the code in the scan box. */
    private static void cameraSees(ZxingCaptureActivity scanner, String text) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera with id 0 in the shadow, so the scanner's camera manager
        // finds a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        // The camera manager keeps its opened camera in a private field, read here to reach its
        // preview size and shadow.
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // The scan box in the portrait frame the decoder turns the landscape camera frame into.
        Rect box = scanner.getCameraManager().getFramingRectInPreview();
        // The code is drawn as a square that fits inside the scan box.
        int side = Math.min(box.width(), box.height());
        // An ISO-8859-1 character set hint is set for the encoder, because the text is plain JSON
        // or Base64.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "ISO-8859-1"));
        // A YUV 4:2:0 frame holds w*h luminance bytes followed by w*h/2 chroma bytes. At 640×480
        // that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // All luminance starts white, so only the code's dark modules are set to 0.
        Arrays.fill(frame, (byte) 0xFF);
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                if (code.get(col, row)) {
                    // A portrait point (x = box.left + col, y = box.top + row) sits at landscape
                    // column y and row h - 1 - x. For example, with w = 640, h = 480, box.left =
                    // 40 and box.top = 100, module (0,0) lands at 100 + 439 × 640 = 281060.
                    frame[box.top + row + (h - 1 - box.left - col) * w] = 0;
                }
            }
        }
        // Hands the frame to the preview callback the scanner registered, which decodes the code
        // and binds.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static String extensionCode(String deviceNo, String deviceAddr, String pass) {
        JSONObject code = new JSONObject();
        code.put("neighNo", "1001");
        code.put("deviceNo", deviceNo);
        code.put("deviceAddr", deviceAddr);
        code.put("devicePass", pass);
        return code.toJSONString();
    }

    /**
     * Defaults to extension 01020307, which none of the seeded houses use.
     */
    private static String timedCode(long qrTime) throws Exception {
        return timedCode("01020307", "0102030701", qrTime);
    }

    private static String timedCode(String deviceNo, String deviceAddr, long qrTime) throws Exception {
        // Time-limited codes carry an empty `devicePass` and add `qrTime`, which the scanner
        // compares with the current time.
        JSONObject code = JSON.parseObject(extensionCode(deviceNo, deviceAddr, ""));
        code.put("qrTime", qrTime);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY2_PLCHLDR".getBytes(StandardCharsets.ISO_8859_1), "AES"));
        // The JSON is encrypted with AES in ECB mode with PKCS5 padding, then Base64-encoded on
        // one line. The scanner must decrypt it with the same key to read it.
        return Base64.encodeToString(aes.doFinal(code.toJSONString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void scanRulesAndATimeLimitedCodeSeenByTheCamera() throws Exception {
        logIn();
        HouseNoneActivity none = Robolectric.buildActivity(HouseNoneActivity.class).setup().get();

        ZxingCaptureActivity scanner = openScanner(none);
        scanned(scanner, "not a house code");
        // Text that is not a house code gives a parse-error toast and closes the scanner at once.
        assertEquals(string(R.string.scan_parse_error1), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        scanner = openScanner(none);
        // Extension 01020305 already belongs to a seeded house, so the scanner refuses it without
        // contacting the server.
        scanned(scanner, extensionCode("01020305", "0102030501", ""));
        assertEquals(string(R.string.deviceHasBinded), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        // A time-limited code read long after it was shown has expired.
        ZxingCaptureActivity late = openScanner(none);
        // An hour-old `qrTime` is rejected as expired.
        scanned(late, timedCode(System.currentTimeMillis() - 3600_000L));
        Backend.waitFor("expired", late::isFinishing);
        assertEquals(string(R.string.qrcode_expired), ShadowToast.getTextOfLatestToast());
        // The expired code added nothing to the server's two houses.
        assertEquals(2, serverHouses().size());

        // A fresh one, read by the camera.
        ZxingCaptureActivity fresh = openScanner(none);
        cameraSees(fresh, timedCode(System.currentTimeMillis()));
        Backend.waitFor("bound", fresh::isFinishing);
        assertEquals(3, serverHouses().size());
        // A house bound from a time-limited code gets cloudCallType 3.
        assertEquals(3, serverHouses().getJSONObject(2).getIntValue("cloudCallType"));
    }

    @Test
    public void addingCloudIntercomToAHouseBoundAtTheOffice() throws Exception {
        server();
        // Set before logging in, so the phone receives the current house with type 0, and the page
        // then offers to add access.
        serverHouses().getJSONObject(1).put("type", 0);
        HouseInfoActivity info = openHouseInfo(logIn());
        assertEquals(string(R.string.add), text(info, R.id.tv_access));
        info.findViewById(R.id.tv_access).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's button closes it and leaves the page open for the next step.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();

        assertEquals(string(R.string.add), text(info, R.id.tv_cloud_intercom));
        info.findViewById(R.id.tv_cloud_intercom).performClick();
        // Adding cloud intercom closes the house page and opens the scanner with its help shown.
        assertTrue(info.isFinishing());
        Intent scan = Backend.next(ZxingCaptureActivity.class);
        assertTrue(scan.getBooleanExtra("isShowHelp", false));
        ZxingCaptureActivity scanner = Robolectric.buildActivity(ZxingCaptureActivity.class, scan).setup().get();

        // Another extension's code does not belong to this house.
        scanned(scanner, timedCode(System.currentTimeMillis()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.could_not_add_tips), text(ShadowDialog.getLatestDialog(), R.id.message));
        assertEquals(2, serverHouses().size());

        // A code for the house's own extension binds into the existing entry: the count stays 2
        // and its cloudCallType becomes 3.
        scanned(scanner, timedCode("01020305", "0102030501", System.currentTimeMillis()));
        Backend.waitFor("bound", scanner::isFinishing);
        assertEquals(2, serverHouses().size());
        assertEquals(3, serverHouses().getJSONObject(1).getIntValue("cloudCallType"));
        // The phone refreshes its house separately, so the test waits for the stored permissions
        // to include `cloud_call`.
        Backend.waitFor("house updated", () -> HouseDao.getInstance().getLastHouse().appPermission.contains("cloud_call"));
    }
}
