/*
 * Sends real requests through the app's HTTP layer to the test backend and checks how each outcome
 * reaches a RequestCallback. Outcomes covered are a success body, a failure code for a rejected
 * login or a missing path, and the cookie-expired callback followed by an automatic re-login. A
 * failed re-login must force a return to the login screen. The last test checks how addresses are
 * built from the URL config, the stored host and port, and a chosen server address, and what a
 * caller gets for an unknown key or with no network. Requests run on the layer's thread pool, so
 * send polls a Result until it reports.
 */
package com.telvozo.cloud.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The HTTP layer: answers to callbacks, the expired-session re-login, and the URL config. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** What a request reported to its callback. */
    static class Result implements RequestCallback {
        /**
         * The fields are volatile so that a write made on the request's thread is seen by the test
         * thread that polls done.
         */
        volatile String body;
        volatile Integer code;
        volatile boolean expired;

        @Override
        public void onSuccess(String data) {
            body = data;
        }

        @Override
        public void onFail(int c, String msg) {
            // A failure records both the code and the message, so done turns true even when the
            // message is null.
            code = c;
            body = msg;
        }

        @Override
        public void onCookieExpired() {
            expired = true;
        }

        boolean done() {
            return body != null || code != null || expired;
        }
    }

    /**
     * Takes parameters as name and value pairs in order; an odd count would index past the array
     * end on the last name.
     */
    private static Result send(URLData url, String... params) {
        List<RequestParameter> list = new ArrayList<>();
        for (int i = 0; i < params.length; i += 2) {
            list.add(new RequestParameter(params[i], params[i + 1]));
        }
        Result r = new Result();
        DefaultThreadPool.getInstance().execute(new HttpRequest(url, list, r));
        Backend.waitFor(url.getKey() + " answer", r::done);
        return r;
    }

    /**
     * Returns null for a key absent from the config, as the last test checks.
     */
    private static URLData url(String key) {
        return UrlConfigManager.findURL(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void answersReachSuccessOrFail() throws Exception {
        Backend.logIn();
        Result list = send(url("deviceList"), "userName", Backend.USER, "projectNum", "InC-1803");
        assertNull(list.code);
        assertEquals(2, JSON.parseObject(list.body).getJSONArray("devices").size());

        Result wrong = send(url("login"), "userName", Backend.USER, "password", "not-the-md5");
        // A wrong password reaches onFail with code 0, and the body is the server's JSON, whose
        // own code field is also 0.
        assertEquals(Integer.valueOf(0), wrong.code);
        assertEquals(0, JSON.parseObject(wrong.body).getIntValue("code"));

        URLData missing = url("deviceList");
        // Appending a path segment to a known URL gives one the server does not serve, and the
        // HTTP status 404 arrives as the failure code.
        missing.setUrl(missing.getUrl() + "/missing");
        assertEquals(Integer.valueOf(404), send(missing).code);
    }

    @Test
    public void expiredSessionLogsInAgain() throws Exception {
        Backend.logIn();
        // Dropping the stored cookies makes the next request go out without a session, which the
        // layer reports through onCookieExpired.
        CloudApplication.getInstance().setCookies(null);
        Result r = send(url("deviceList"), "userName", Backend.USER, "projectNum", "InC-1803");
        assertTrue(r.expired);

        // AccountUtils.reLogin ran to its end: login, device list, then the TCP link is restarted.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Backend.waitFor("heartbeat restart", () -> {
            // Drains the recorded service starts on each poll. The first HeartbeatService start
            // decides the answer, and a false return lets the next poll read further starts.
            for (Intent s; (s = app.getNextStartedService()) != null; ) {
                if (s.getComponent().getClassName().equals(HeartbeatService.class.getName())) {
                    return s.getIntExtra("msgType", -1) == 6;
                }
            }
            return false;
        });
        Result again = send(url("deviceList"), "userName", Backend.USER, "projectNum", "InC-1803");
        assertNull(again.code);
        assertEquals(2, JSON.parseObject(again.body).getJSONArray("devices").size());
    }

    @Test
    public void expiredSessionAfterAPasswordResetReturnsToLogin() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        JSONObject user = server.users.get(Backend.USER);
        Object pwdMd5 = user.get("pwdMd5");
        // Changes the stored password hash on the server, so the automatic re-login with the saved
        // password is refused.
        user.put("pwdMd5", BackendServer.md5("reset-elsewhere"));
        try {
            CloudApplication.getInstance().setCookies(null);
            Result r = send(url("deviceList"), "userName", Backend.USER, "projectNum", "InC-1803");
            assertTrue(r.expired);
            assertNotNull(Backend.next(LoginActivity.class));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.forcedLogoutPwdReset),
                    ShadowToast.getTextOfLatestToast());
            Backend.waitFor("user reset", () -> !User.getInstance().isLogin());
        } finally {
            // Restores the hash, removing the key when it was absent before, so the next test logs
            // in with the original password.
            if (pwdMd5 == null) {
                user.remove("pwdMd5");
            } else {
                user.put("pwdMd5", pwdMd5);
            }
        }
    }

    @Test
    public void addressesFollowTheSettingsAndUnknownKeysGetNoAnswer() throws Exception {
        BackendServer server = Backend.start();
        URLData login = url("login");
        assertEquals("https://localhost:" + server.httpsPort() + "/rest/app/login", login.getUrl());
        assertEquals("post", login.getNetType());
        assertTrue(login.isNeedSaveCookie());

        TelvozoPref.setNormalServerHost("other.example");
        TelvozoPref.setNormalServerHttpPort(8443);
        assertEquals("https://other.example:8443/rest/app/deviceList", url("deviceList").getUrl());
        // A server address set on the config manager takes precedence over the stored host and
        // port. Setting it back to null in finally keeps it out of other tests.
        UrlConfigManager.setServerAddr("https://picked.example:443");
        try {
            assertEquals("https://picked.example:443/rest/app/deviceList", url("deviceList").getUrl());
        } finally {
            UrlConfigManager.setServerAddr(null);
        }

        // invoke is handed a screen as its first argument, so one is built here.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(url("noSuchKey"));
        Result unknown = new Result();
        RemoteService.getInstance().invoke(screen, "noSuchKey", new ArrayList<RequestParameter>(), unknown);
        // An unknown key is only logged: the caller gets neither success nor failure.
        assertNull(unknown.code);
        assertNull(unknown.body);

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, invoke must report failure code 0 to the callback.
        shadowOf(cm).setActiveNetworkInfo(null);
        Result offline = new Result();
        RemoteService.getInstance().invoke(screen, "deviceList", new ArrayList<RequestParameter>(), offline);
        assertEquals(Integer.valueOf(0), offline.code);
    }
}
