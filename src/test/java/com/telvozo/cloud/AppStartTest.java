/*
 * Drives the app under Robolectric through launch, login and logout against a BackendServer, and
 * also checks a database reset and the login form's error messages. Backend.start returns the
 * server and Backend.logIn returns the HomeActivity reached. Backend.next yields the intent for
 * the named activity, and waitFor waits on a named condition for effects that may land after the
 * triggering call returns.
 */
package com.telvozo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import backend.BackendServer;

import com.telvozo.cloud.account.activity.AccountMngActivity;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.activity.SplashActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.db.Database;
import com.telvozo.core.http.crypto.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

/** The program as it starts itself: launcher, logging in against the backend stand-in, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherWhileLoggedOutOpensLogin() throws Exception {
        Backend.start();
        // With nobody logged in, setting up the splash screen must lead to LoginActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(Backend.next(LoginActivity.class));
    }

    @Test
    public void logInShowsHomeWithHousesThenLogOutReturnsToLogin() throws Exception {
        BackendServer server = Backend.start();
        // The zone is taken before login so the later check shows that handling the server's
        // response left the default zone unchanged.
        TimeZone zone = TimeZone.getDefault();
        HomeActivity home = Backend.logIn();
        assertTrue(User.getInstance().isLogin());
        // The stored user holds no typed password, and the server's Date header leaves the zone.
        assertNull(((User) StorageUtils.readObject(TelvozoConst.PKG_FILE_DIR + "/" + User.TAG)).getInputPwd());
        assertEquals(zone, TimeZone.getDefault());
        // The seeded account must yield two houses in HouseDao.
        assertEquals(2, HouseDao.getInstance().getHouses().size());
        assertNotNull(home.findViewById(R.id.home_tab_monitor));
        assertNotNull(home.findViewById(R.id.home_tab_community));
        assertNotNull(home.findViewById(R.id.home_tab_my));

        AccountMngActivity account = Robolectric.buildActivity(AccountMngActivity.class).setup().get();
        // Logout starts from this click. The user reset and the server unlink are then waited for
        // rather than asserted at once, because they may finish later.
        account.findViewById(R.id.btn_logout).performClick();
        assertNotNull(Backend.next(LoginActivity.class));
        Backend.waitFor("user reset", () -> !User.getInstance().isLogin());
        Backend.waitFor("server logout", () -> !server.isLinked(Backend.USER));
    }

    @Test
    public void aDatabaseFileThatCannotBeOpenedIsMadeAnewAtTheNextStart() throws Exception {
        // The open handle is closed first so the file can be overwritten with bytes that are not a
        // database.
        Database.getInstance().closeSQLiteDatabase();
        File file = RuntimeEnvironment.getApplication().getDatabasePath(Database.FILE_NAME);
        Files.write(file.toPath(), "not a database".getBytes());
        // Clearing the singleton field makes getInstance build a new Database, which must reopen
        // the file and report Database.VERSION rather than fail.
        ReflectionHelpers.setStaticField(Database.class, "mInstance", null);
        assertEquals(Database.VERSION, Database.getInstance().getSQLiteDatabase().getVersion());
    }

    @Test
    public void wrongPasswordAndEmptyUsernameShowTheirMessages() throws Exception {
        Backend.start();
        Backend.typeLogin("", "pass1234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enterUsername), ShadowToast.getTextOfLatestToast());

        Backend.typeLogin(Backend.USER, "wrong");
        // The progress dialog stays up while the login request runs, so the test waits until the
        // latest dialog is of another kind, the error dialog.
        Backend.waitFor("error dialog", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.usernameOrPwdWrong), shadowOf(dialog).getMessage().toString());
        assertFalse(User.getInstance().isLogin());
    }
}
