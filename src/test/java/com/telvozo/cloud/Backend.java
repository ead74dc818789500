package com.telvozo.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.telvozo.core.common.TelvozoPref;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Test support: the backend stand-in on loopback, the app pointed at it, and waiting on the main looper. */
public final class Backend {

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
