package com.telvozo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.telvozo.cloud.account.activity.AccountMngActivity;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.activity.SplashActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.cloud.house.data.HouseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The program as it starts itself: launcher, logging in against the backend stand-in, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static final String USER = "13800000001";

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** The next started activity or service whose class is the given one. */
    private Intent next(Class<?> cls) {
        Intent[] found = new Intent[1];
        Backend.waitFor(cls.getSimpleName(), () -> {
            for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private LoginActivity typeLogin(String user, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(pwd);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    static HomeActivity logIn(ShadowApplication app, BackendServer server) throws Exception {
        AppStartTest t = new AppStartTest();
        t.typeLogin(USER, "pass1234");
        Intent home = t.next(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isFromLogin", false));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        for (Intent s; (s = app.getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().equals(HeartbeatService.class.getName())) {
                Robolectric.buildService(HeartbeatService.class, s).create().startCommand(0, 1);
            }
        }
        Backend.waitFor("TCP logon", () -> server.isLinked(USER));
        return activity;
    }

    @Test
    public void launcherWhileLoggedOutOpensLogin() throws Exception {
        Backend.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(next(LoginActivity.class));
    }

    @Test
    public void logInShowsHomeWithHousesThenLogOutReturnsToLogin() throws Exception {
        BackendServer server = Backend.start();
        HomeActivity home = logIn(app, server);
        assertTrue(User.getInstance().isLogin());
        assertEquals(2, HouseDao.getInstance().getHouses().size());
        assertNotNull(home.findViewById(R.id.home_tab_monitor));
        assertNotNull(home.findViewById(R.id.home_tab_community));
        assertNotNull(home.findViewById(R.id.home_tab_my));

        AccountMngActivity account = Robolectric.buildActivity(AccountMngActivity.class).setup().get();
        account.findViewById(R.id.btn_logout).performClick();
        assertNotNull(next(LoginActivity.class));
        Backend.waitFor("user reset", () -> !User.getInstance().isLogin());
        Backend.waitFor("server logout", () -> !server.isLinked(USER));
    }

    @Test
    public void wrongPasswordAndEmptyUsernameShowTheirMessages() throws Exception {
        Backend.start();
        typeLogin("", "pass1234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enterUsername), ShadowToast.getTextOfLatestToast());

        typeLogin(USER, "wrong");
        Backend.waitFor("error dialog", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.usernameOrPwdWrong), shadowOf(dialog).getMessage().toString());
        assertFalse(User.getInstance().isLogin());
    }
}
