/*
 * Drives the open-door screen against the loopback backend from Backend. One test grants the
 * logged-in user remote door opening on a seeded house and opens a listed door over the TCP link.
 * The other reads back the QR codes the open-door and QR registration screens draw and checks the
 * frames inside them. readQr turns an ImageView's bitmap into decoded, decrypted frame bytes so
 * tests can assert on byte offsets, and card builds the 8-byte form of a card id that the frames
 * carry. acknowledge and row are shared with BleTest for dismissing first-use prompts and finding
 * list rows.
 */
package com.telvozo.cloud.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.activity.OpenDoorActivity;
import com.telvozo.cloud.access.activity.QrRegActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The open-door screen: the door pass QR code and remote opening over the TCP link. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

    /**
     * The seeded house whose permission the remote-opening test changes on the shared server; it
     * stays null in tests that change nothing, so restoreServer skips them.
     */
    private JSONObject house;
    /**
     * The house's original appPermission string, put back after the test.
     */
    private String permission;

    /**
     * Backend.start reuses one server for every test in the class loader, so the permission change
     * must be undone or later tests would see door_entry granted.
     */
    @After
    public void restoreServer() {
        if (house != null) {
            house.put("appPermission", permission);
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for the first-use prompt a tab shows once and taps its button, which closes it. */
    static void acknowledge() {
        // One-element array so the lambda can hand the found dialog out; if several showing
        // dialogs have the button, the last one in the shown list wins.
        Dialog[] prompt = new Dialog[1];
        Backend.waitFor("first-use prompt", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // isShowing skips prompts that an earlier acknowledge already closed.
                if (d.isShowing() && d.findViewById(R.id.btn) != null) {
                    prompt[0] = d;
                }
            }
            return prompt[0] != null;
        });
        prompt[0].findViewById(R.id.btn).performClick();
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text, or null;
     * children are visited in index order.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the list shows a row with the text and returns that row. */
    static View row(View list, String text) {
        Backend.waitFor(text, () -> {
            // Measures and lays out the list at a fixed 480 by 800 on each poll, so rows bound
            // from newly arrived data become child views before the search.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return findText(list, text) != null;
        });
        View row = findText(list, text);
        // Climbs from the matched TextView to the list's direct child, so a click goes to the
        // row's item view and not to the label inside it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void remoteOpeningListsTheDoorsAndOpensOne() throws Exception {
        BackendServer server = Backend.start();
        // Index 1 picks the user's second seeded house; the permission is prefixed with
        // door_entry, and the old entries follow the comma.
        house = server.users.get(Backend.USER).getJSONArray("houses").getJSONObject(1);
        permission = house.getString("appPermission");
        house.put("appPermission", "door_entry," + permission);
        Backend.logIn();

        OpenDoorActivity open = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        // Each tab shows its own first-use prompt once, so there is one here and another after the
        // action bar's right item switches tabs.
        acknowledge();
        open.findViewById(R.id.ll_actionbar_right).performClick();
        acknowledge();
        row(open.findViewById(R.id.rv_remote), "Building 1 entrance").performClick();
        // The success toast only appears after the open request has gone over the TCP link that
        // logIn waited for, so the test waits on the toast text.
        Backend.waitFor("opened", () -> string(R.string.open_door_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What a door's QR reader gets from the code on the screen: the decrypted frame. */
    static byte[] readQr(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Dark modules on a white screen, with a white margin.
        int side = bitmap.getWidth();
        int margin = 40;
        int full = side + 2 * margin;
        int[] pixels = new int[full * full];
        Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Any pixel with nonzero alpha counts as a dark module and fully transparent ones
                // stay white; the 40-pixel margin on every side gives the quiet zone. For example,
                // a 300-pixel bitmap becomes a 380 by 380 image.
                if ((bitmap.getPixel(x, y) >>> 24) != 0) {
                    pixels[(y + margin) * full + x + margin] = 0xFF000000;
                }
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // ISO-8859-1 maps each byte of the code to one char, so getBytes below returns the
        // ciphertext bytes unchanged; PURE_BARCODE tells the reader the image holds only the code.
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(full, full, pixels))), hints).getText();
        // The decoded text is the ciphertext; doFinal strips the PKCS5 padding and throws if the
        // key or the padding does not match.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_PLACEHLD".getBytes(StandardCharsets.ISO_8859_1), "AES"));
        return aes.doFinal(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static byte[] card(String id) {
        // Example: "313800000001" is parsed as a long and written low byte first into 8 bytes, the
        // layout the frames use for the card id at offsets 28 to 35.
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(Long.parseLong(id)).array();
    }

    @Test
    public void doorPassAndQrCardRegistrationCarryTheUsersCard() throws Exception {
        Backend.logIn();
        OpenDoorActivity open = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        acknowledge();
        byte[] pass = readQr(open.findViewById(R.id.iv_qrcode));
        // The pass is a 54-byte frame; bytes 5 and 6 hold 0E 01, the same pair FakeLock treats as
        // an unlock, and byte 27 comes just before the card id.
        assertEquals(54, pass.length);
        assertArrayEquals(new byte[] {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5, 1, 0, 0x0E, 0x01}, Arrays.copyOf(pass, 7));
        assertEquals(3, pass[27]);
        assertArrayEquals(card("3" + Backend.USER), Arrays.copyOfRange(pass, 28, 36));
        assertEquals(2, pass[36]);

        // My settings -> QR card registration: the code a door station reads to register the card.
        QrRegActivity reg = Robolectric.buildActivity(QrRegActivity.class).setup().get();
        // The registration screen shows the card id as text: "3" followed by the phone number.
        assertEquals("3" + Backend.USER, ((TextView) reg.findViewById(R.id.tv_qrID)).getText().toString());
        byte[] registration = readQr(reg.findViewById(R.id.iv_qrcode));
        // The registration frame is longer, 73 bytes, with 0C 01 at offsets 5 and 6 but the same
        // byte 27 and card id layout as the pass.
        assertEquals(73, registration.length);
        assertArrayEquals(new byte[] {0x0C, 0x01}, Arrays.copyOfRange(registration, 5, 7));
        assertEquals(3, registration[27]);
        assertArrayEquals(card("3" + Backend.USER), Arrays.copyOfRange(registration, 28, 36));
    }
}
