/*
 * Checks that the forced update prompt offers only its OK button, and that the button starts a
 * download shown by a progress dialog. The prompt is opened over the login screen, and the
 * download URL points at the local backend that `Backend.start()` runs.
 */
package com.telvozo.cloud.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;

import backend.BackendServer;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.util.VersionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The forced update prompt: its one button (ConfirmDialog OK) starts the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void forcedUpdateButtonStartsTheDownload() throws Exception {
        BackendServer server = Backend.start();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The URL is built from the backend's live HTTPS port, so the download request reaches the
        // local server. The final argument 1 is passed as given.
        VersionUtils.showUpdateDialog(screen, "https://localhost:" + server.httpsPort() + "/rest/app/missing.apk", 1);
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // With the cancel view gone, OK is the only way to leave the prompt, which is the rule
        // this test checks.
        assertEquals(View.GONE, prompt.findViewById(R.id.cancel).getVisibility());

        prompt.findViewById(R.id.ok).performClick();
        // The click replaces the prompt with a `ProgressDialog`. Since `ProgressDialog` is an
        // `AlertDialog`, it is picked up as the latest alert dialog.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        // The test ends once the progress dialog closes. It asserts nothing about whether the
        // download succeeded.
        Backend.waitFor("download end", () -> !progress.isShowing());
    }
}
