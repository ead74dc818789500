/*
 * Drives the app's TLS TCP link against the test backend. A password changed on the server ends
 * the session when the link logs on again, and a logon by a second client sends the app home. A
 * pushed message ends in a toast, and a boot broadcast restarts the link service for a logged-in
 * user. Forced exits are checked through the HomeActivity intent the app starts, read with
 * Backend.next.
 */
package com.telvozo.cloud.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.protocol.AppLogonProtocol;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.SslHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

/** The TLS TCP link to the server: forced exits it reports, push messages it carries, its restart after boot. */
@RunWith(RobolectricTestRunner.class)
public class TcpLinkTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the next HomeActivity start and checks both extras; -1 as the default makes a missing
     * extra fail.
     */
    private static void assertSentHome(int exitReason) {
        Intent home = Backend.next(HomeActivity.class);
        assertEquals(1, home.getIntExtra("startCause", -1));
        assertEquals(exitReason, home.getIntExtra("exitReason", -1));
    }

    @Test
    public void passwordResetElsewhereEndsTheSessionAtLogon() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        JSONObject user = server.users.get(Backend.USER);
        Object pwdMd5 = user.get("pwdMd5");
        user.put("pwdMd5", BackendServer.md5("reset-elsewhere"));
        try {
            // Closing the user's sessions on the server drops the app's link, so the next logon
            // must go through the changed password.
            server.closeSessions(Backend.USER);
            Backend.waitFor("link dropped", () -> !WanConnection.getInstance().isLoggedOn());
            // The app brought to the front reopens the link, as HomeActivity asks the service to.
            Intent start = new Intent(RuntimeEnvironment.getApplication(), HeartbeatService.class).putExtra("msgType", 6);
            // A single startCommand call is enough: the refused logon then starts HomeActivity
            // with exit reason 3 and shows the password-reset toast.
            Robolectric.buildService(HeartbeatService.class, start).create().startCommand(0, 1);
            assertSentHome(3);
            assertEquals(text(R.string.forcedLogoutPwdReset), ShadowToast.getTextOfLatestToast());
        } finally {
            if (pwdMd5 == null) {
                user.remove("pwdMd5");
            } else {
                user.put("pwdMd5", pwdMd5);
            }
        }
    }

    @Test
    public void logonFromAnotherPhoneSendsTheAppHome() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // A second phone logs the same account on, with the frame the app itself sends.
        AppLogonProtocol logon = AppLogonProtocol.getInstance();
        logon.setUserBytes(CommonUtils.getUsernameBytes());
        logon.setPwdBytes(CommonUtils.getPasswordBytes());
        // The tail marker is the low 16 bits of the login mark as four hex digits, so a mark of
        // 0x12345 gives "2345", the two bytes 0x23 and 0x45.
        logon.setTailMarker(ByteUtils.hexToBytes(String.format("%04x", User.getInstance().getLoginMark() & 0xFFFF)));
        byte[] frame = logon.getRequestData(ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId()),
                ByteUtils.deviceTypeToBytes("0000", 0L));
        // The socket comes from the app's own TLS context, and try-with-resources closes it once
        // the app has been sent home.
        try (Socket other = SslHelper.getWanSocketSslContext().getSocketFactory().createSocket("localhost", server.tcpPort())) {
            other.getOutputStream().write(frame);
            assertSentHome(2);
        }
        // After that socket is closed, the server must report no link for the user.
        Backend.waitFor("second phone gone", () -> !server.isLinked(Backend.USER));
    }

    @Test
    public void pushedMessageIsHandled() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        String pid = System.currentTimeMillis() + "0001";
        // push must report true for this message, and the app then shows the binding-success
        // toast.
        assertTrue(server.push(Backend.USER, "{\"aps\":{\"pid\":\"" + pid + "\",\"cmd\":2,\"alert\":\"bound\",\"arg\":{\"type\":1}}}"));
        Backend.waitFor("push toast", () -> text(R.string.binding_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bootRestartsTheLinkOfALoggedInUser() throws Exception {
        Backend.logIn();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the recorded service starts, so only those caused by the boot broadcast are
        // examined.
        while (app.getNextStartedService() != null) {
            // drop the services the login started
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Each poll reads one recorded start; a non-matching one is consumed, and the next poll
        // reads the following one.
        Backend.waitFor("heartbeat start", () -> {
            Intent s = app.getNextStartedService();
            return s != null && s.getComponent().getClassName().equals(HeartbeatService.class.getName())
                    && s.getIntExtra("msgType", -1) == 6;
        });
    }
}
