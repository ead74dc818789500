package com.telvozo.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.core.common.TelvozoPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: the backend stand-in on loopback, the app pointed at it, and waiting on the main looper. */
public final class Backend {

    public static final String USER = "13800000001";

    private static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in once per test class loader and points TelvozoPref at it. */
    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(new File("stubs/backend"));
            server.start(0, 0);
        }
        TelvozoPref.setNormalServerHost("localhost");
        TelvozoPref.setNormalServerHttpPort(server.httpsPort());
        TelvozoPref.setNormalServerTcpPort(server.tcpPort());
        return server;
    }

    /** The next started activity whose class is the given one, waiting for it. */
    public static Intent next(Class<?> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the login screen, types the user and password and taps the login button. */
    public static LoginActivity typeLogin(String user, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(pwd);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Logs the seeded user in through the login screen, opens Home as the app does and runs the
     * heartbeat service it starts, until the TCP link is logged on.
     */
    public static HomeActivity logIn() throws Exception {
        BackendServer server = start();
        typeLogin(USER, "pass1234");
        Intent home = next(HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> others = new ArrayList<>();
        for (Intent s; (s = app.getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().equals(HeartbeatService.class.getName())) {
                Robolectric.buildService(HeartbeatService.class, s).create().startCommand(0, 1);
            } else {
                others.add(s);
            }
        }
        // The other services Home started stay for the test to run.
        others.forEach(RuntimeEnvironment.getApplication()::startService);
        waitFor("TCP logon", () -> server.isLinked(USER));
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
