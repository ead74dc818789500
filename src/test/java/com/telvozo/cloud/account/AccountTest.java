/*
 * Runs the account screens against the shared loopback backend. SMS codes are read from the
 * server's Users state instead of a phone, and passwords are checked through the md5 the server
 * stores. askCode drives VerifyCodeActivity up to a typed code and setPassword completes the
 * SetPwdActivity it opens. The tests follow each flow to its toast, the next activity intent and
 * the server's user record. After each test, restore removes pwdMd5 and loginProtect from the
 * seeded user and clears the stored codes, because the one server lives across tests and later
 * tests log in with the seeded password.
 */
package com.telvozo.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.BackendServer;
import backend.Users;

import com.alibaba.fastjson.JSONArray;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.account.activity.ChgPwdActivity;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.account.activity.LoginCheckActivity;
import com.telvozo.cloud.account.activity.SetPwdActivity;
import com.telvozo.cloud.account.activity.VerifyCodeActivity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and reset a password with an SMS code, change the password, and the forced exit on Home. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Phone numbers the server has no user for; registration creates NEW_PHONE, while OTHER_PHONE
     * must never be created.
     */
    static final String NEW_PHONE = "13900000009";
    static final String OTHER_PHONE = "13900000008";

    /**
     * Set by every test from Backend.start; restore skips when it is null.
     */
    private BackendServer server;

    @After
    public void restore() {
        if (server != null) {
            // As the change-password test shows, the server accepts the seeded password again once
            // pwdMd5 is removed, so removing it undoes password changes.
            server.users.get(Backend.USER).remove("pwdMd5");
            server.users.get(Backend.USER).remove("loginProtect");
            Users.of(server).codes.clear();
        }
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void waitToast(int id) {
        Backend.waitFor(text(id), () -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The button takes one tap a second (CommonUtils.checkSecondElapsed): wait for it to take this one. */
    static void tapGetCode(VerifyCodeActivity a) {
        // Measured from entry rather than from the last tap, so a full second always passes before
        // this tap, even when no tap came before.
        long start = System.currentTimeMillis();
        Backend.waitFor("a second since the last tap", () -> System.currentTimeMillis() - start >= 1000);
        a.findViewById(R.id.retrieveVerifyCode_button).performClick();
    }

    /** Opens the code screen for the cause, asks a code for the phone and types the one the server sent. */
    VerifyCodeActivity askCode(String cause, String phone) {
        // The tests below use cause "1" for registration and "2" for a password reset.
        VerifyCodeActivity a = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent().putExtra("cause", cause)).setup().get();
        type(a, R.id.username_edittext, phone);
        tapGetCode(a);
        waitToast(R.string.verifyCodeSended);
        // Once a code has been sent, the phone field is locked.
        assertFalse(a.findViewById(R.id.username_edittext).isEnabled());
        // Reads the code the server stored for the phone, the one an SMS would have carried.
        type(a, R.id.verifyCode_edittext, Users.of(server).smsCode(phone));
        return a;
    }

    /** The password screen the code screen opens, with both passwords typed and submitted. */
    static SetPwdActivity setPassword(String pwd1, String pwd2) {
        // The password screen is built from the intent the code screen started, so it gets
        // whatever extras that screen set.
        SetPwdActivity s = Robolectric.buildActivity(SetPwdActivity.class, Backend.next(SetPwdActivity.class)).setup().get();
        type(s, R.id.newPwd1_edittext, pwd1);
        type(s, R.id.newPwd2_edittext, pwd2);
        s.findViewById(R.id.complete_button).performClick();
        return s;
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        server = Backend.start();
        VerifyCodeActivity a = askCode("1", NEW_PHONE);
        ((CheckBox) a.findViewById(R.id.cb_read_agree)).setChecked(true);
        // With the agreement ticked and the right code, the next step opens the password screen.
        a.findViewById(R.id.nextStep_button).performClick();
        setPassword("secret77", "secret77");
        waitToast(R.string.registerSucc);
        // A successful registration goes to the login screen, and the server stores the md5 of the
        // new password.
        assertNotNull(Backend.next(LoginActivity.class));
        assertEquals(BackendServer.md5("secret77"), server.users.get(NEW_PHONE).getString("pwdMd5"));

        Backend.typeLogin(NEW_PHONE, "secret77");
        assertNotNull(Backend.next(HomeActivity.class));
        assertEquals(NEW_PHONE, User.getInstance().getUsername());
    }

    @Test
    public void registerRulesStopWrongInput() throws Exception {
        server = Backend.start();
        VerifyCodeActivity a = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent().putExtra("cause", "1")).setup().get();
        // Asserted without waiting, so pressing next before any code was asked is refused on the
        // device.
        a.findViewById(R.id.nextStep_button).performClick();
        assertEquals(text(R.string.get_code_first), ShadowToast.getTextOfLatestToast());
        type(a, R.id.username_edittext, Backend.USER);
        tapGetCode(a);
        // The seeded user already exists, so no code is stored and the get-code button is enabled
        // again.
        waitToast(R.string.accountExist);
        assertNull(Users.of(server).smsCode(Backend.USER));
        assertTrue(a.findViewById(R.id.retrieveVerifyCode_button).isEnabled());

        a = askCode("1", OTHER_PHONE);
        a.findViewById(R.id.nextStep_button).performClick();
        assertEquals(text(R.string.user_agreement_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb_read_agree)).setChecked(true);
        String code = Users.of(server).smsCode(OTHER_PHONE);
        // Picks a code that is sure to differ from the real one: "111111" if the server sent
        // "000000", else "000000".
        type(a, R.id.verifyCode_edittext, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.nextStep_button).performClick();
        waitToast(R.string.validation_error);

        type(a, R.id.verifyCode_edittext, code);
        a.findViewById(R.id.nextStep_button).performClick();
        // The mismatch and the too-short password are both rejected without waiting, and
        // OTHER_PHONE never appears on the server.
        SetPwdActivity set = setPassword("secret77", "secret78");
        assertEquals(text(R.string.pwdDifferent), ShadowToast.getTextOfLatestToast());
        type(set, R.id.newPwd1_edittext, "abc");
        type(set, R.id.newPwd2_edittext, "abc");
        set.findViewById(R.id.complete_button).performClick();
        assertEquals(text(R.string.pwdLength_six), ShadowToast.getTextOfLatestToast());
        assertFalse(server.users.containsKey(OTHER_PHONE));
    }

    @Test
    public void resetPasswordWhileLoggedInForcesExitOnHome() throws Exception {
        server = Backend.start();
        Backend.logIn();
        VerifyCodeActivity a = askCode("2", Backend.USER);
        // For a reset, the agreement box starts ticked.
        assertTrue(((CheckBox) a.findViewById(R.id.cb_read_agree)).isChecked());
        a.findViewById(R.id.nextStep_button).performClick();
        setPassword("newpass1", "newpass1");
        waitToast(R.string.modifyPwdSucc);
        assertEquals(BackendServer.md5("newpass1"), server.users.get(Backend.USER).getString("pwdMd5"));

        // After the reset the app restarts Home with startCause 1; Home built from that intent
        // shows the forced-logout dialog, and confirming it opens login and clears the user.
        Intent exit = Backend.next(HomeActivity.class);
        assertEquals(1, exit.getIntExtra("startCause", 0));
        Robolectric.buildActivity(HomeActivity.class, exit).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.forcedLogoutPwdReset), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(Backend.next(LoginActivity.class));
        Backend.waitFor("user reset", () -> !User.getInstance().isLogin());

        Backend.typeLogin(Backend.USER, "newpass1");
        assertNotNull(Backend.next(HomeActivity.class));
    }

    @Test
    public void newDeviceConfirmsItsLoginWithAnSmsCode() throws Exception {
        server = Backend.start();
        // loginProtect with an empty terminals list makes login route to LoginCheckActivity to
        // confirm the device.
        server.users.get(Backend.USER).put("loginProtect", true);
        server.users.get(Backend.USER).put("terminals", new JSONArray());
        Backend.typeLogin(Backend.USER, "pass1234");
        ActivityController<LoginCheckActivity> screen = Robolectric.buildActivity(LoginCheckActivity.class,
                Backend.next(LoginCheckActivity.class));
        try {
            LoginCheckActivity check = screen.setup().get();
            // The check screen requests the code itself; the wait ends once the server has stored
            // one.
            Backend.waitFor("SMS code", () -> Users.of(server).smsCode(Backend.USER) != null);
            String code = Users.of(server).smsCode(Backend.USER);
            EditText codeEdit = (EditText) check.findViewById(R.id.vcet);
            codeEdit.setText(code.equals("000000") ? "111111" : "000000");
            waitToast(R.string.validation_error);
            // A wrong code clears the field after the validation error.
            assertEquals("", codeEdit.getText().toString());

            // Setting the right code is enough to submit: Home opens with startCause 0 and the
            // server lists one terminal.
            codeEdit.setText(code);
            assertEquals(0, Backend.next(HomeActivity.class).getIntExtra("startCause", -1));
            assertTrue(User.getInstance().isLogin());
            assertEquals(1, server.users.get(Backend.USER).getJSONArray("terminals").size());
        } finally {
            // Destroyed even when an assertion fails, so the screen does not outlive the test.
            screen.destroy();
        }
    }

    @Test
    public void changePasswordChecksOldOneThenLogsOut() throws Exception {
        server = Backend.start();
        Backend.logIn();
        ChgPwdActivity c = Robolectric.buildActivity(ChgPwdActivity.class).setup().get();
        type(c, R.id.old_password_edittext, "wrong99");
        type(c, R.id.new_password_edittext, "newpass2");
        type(c, R.id.new_password_edittext2, "newpass2");
        c.findViewById(R.id.btn_confirm).performClick();
        // This toast and the next are asserted without waiting, so both checks run on the device
        // before anything is sent.
        assertEquals(text(R.string.passwordWrong), ShadowToast.getTextOfLatestToast());
        type(c, R.id.new_password_edittext2, "newpass3");
        c.findViewById(R.id.btn_confirm).performClick();
        assertEquals(text(R.string.pwdDifferent), ShadowToast.getTextOfLatestToast());

        // the password changed elsewhere: the server refuses the old one
        server.users.get(Backend.USER).put("pwdMd5", BackendServer.md5("other123"));
        type(c, R.id.old_password_edittext, "pass1234");
        type(c, R.id.new_password_edittext2, "newpass2");
        // Now the check reaches the server, which refuses pass1234 because the stored md5 is for
        // other123.
        c.findViewById(R.id.btn_confirm).performClick();
        waitToast(R.string.modifyPwdFailure);

        // Removing pwdMd5 makes the server accept pass1234 again, so the same click now succeeds.
        server.users.get(Backend.USER).remove("pwdMd5");
        c.findViewById(R.id.btn_confirm).performClick();
        waitToast(R.string.pwdChangeSucc);
        assertEquals(BackendServer.md5("newpass2"), server.users.get(Backend.USER).getString("pwdMd5"));
        // A successful change sends the user to the login screen and logs them out.
        assertNotNull(Backend.next(LoginActivity.class));
        Backend.waitFor("user reset", () -> !User.getInstance().isLogin());
    }
}
