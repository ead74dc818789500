/*
 * Tests the security screen's arming states without any backend. Buttons are enabled according to
 * the current state. A second instance built later shows the state the first one left, so arming
 * outlives the activity. Disarming goes through a password dialog: a wrong password shows a toast
 * and leaves the system armed, the right one disarms.
 */
package com.telvozo.cloud.community.security.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvozo.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home security: arming is kept across visits, disarming needs the password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Idling the main looper runs what the tap posted, so toasts and dialogs exist before they are
     * checked.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String status(SecurityActivity a) {
        return ((TextView) a.findViewById(R.id.equipment_status)).getText().toString();
    }

    /**
     * Types into the latest dialog, so the password dialog must be the newest one when this runs.
     */
    static void enterPassword(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(pwd);
        click(dialog.findViewById(R.id.ok));
    }

    @Test
    public void armAwayStaysArmedUntilTheRightPasswordDisarms() {
        // In the initial state only arming is possible, so disarm is disabled.
        SecurityActivity first = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertTrue(first.findViewById(R.id.securityGoOut).isEnabled());
        assertFalse(first.findViewById(R.id.securityUndeploy).isEnabled());

        click(first.findViewById(R.id.securityGoOut));
        assertEquals(first.getString(R.string.securityGoOut_ing), ShadowToast.getTextOfLatestToast());

        // A fresh activity shows the away state, so the choice is kept beyond the first instance.
        SecurityActivity again = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertTrue(status(again).endsWith(again.getString(R.string.securityGoOut)));
        // While armed away, arming at home is disabled and disarming becomes possible.
        assertFalse(again.findViewById(R.id.securityAtHome).isEnabled());
        assertTrue(again.findViewById(R.id.securityUndeploy).isEnabled());

        click(again.findViewById(R.id.securityUndeploy));
        enterPassword("654321");
        // A wrong password shows PwdWrong and the status still ends with the away label.
        assertEquals(again.getString(R.string.PwdWrong), ShadowToast.getTextOfLatestToast());
        assertTrue(status(again).endsWith(again.getString(R.string.securityGoOut)));

        enterPassword("123456");
        assertEquals(again.getString(R.string.securityUndeploy_ing), ShadowToast.getTextOfLatestToast());
        // After disarming, arming at home is enabled again and disarm is disabled.
        assertTrue(again.findViewById(R.id.securityAtHome).isEnabled());
        assertFalse(again.findViewById(R.id.securityUndeploy).isEnabled());
    }
}
