/*
 * Runs the feedback flow against the test backend. The list screen's last action-bar button starts
 * the add screen for a result. The add screen turns down a short description and then an empty
 * phone before it sends anything. The entry the server appended is then checked field by field.
 * Handing the add screen's result back to the list makes the new row appear, and clicking that row
 * opens the detail screen from the intent Backend.next returns.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.opinion.activity.OpinionActivity;
import com.telvozo.cloud.community.opinion.activity.OpinionAddActivity;
import com.telvozo.cloud.community.opinion.activity.OpinionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/** Community feedback: writing one (with its field checks), the server storing it, the list and its details. */
@RunWith(RobolectricTestRunner.class)
public class OpinionTest {

    /**
     * Resolves the string through the application, so assertions compare against the same text the
     * screens load from resources.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void feedbackIsCheckedSentStoredAndListed() throws Exception {
        Backend.logIn();
        // This must run after the login, since serverHouse looks up the server state by the last
        // house's device number.
        JSONArray server = Screens.serverHouse().getJSONArray("opinions");
        // The same array object is read again after submitting, so the size check relies on the
        // backend appending to it; counting first lets that check require exactly one new entry.
        int before = server.size();
        OpinionActivity list = Robolectric.buildActivity(OpinionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpinionActivity.class)).setup().get();
        ViewGroup right = list.getWindow().getDecorView().findViewById(R.id.ll_actionbar_right);
        // The add button is taken as the last child of the right action-bar area, so a view added
        // after it would change what this click hits.
        right.getChildAt(right.getChildCount() - 1).performClick();
        // The add screen was started for a result, so this intent is kept both to build that
        // screen and to hand its result back to the list later.
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        OpinionAddActivity add = Robolectric.buildActivity(OpinionAddActivity.class, forResult.intent).setup().get();

        // The phone is filled in with the user name; the description needs 6 characters, the phone is required.
        EditText phone = add.findViewById(R.id.add_contact_number);
        assertEquals(Backend.USER, phone.getText().toString());
        EditText description = add.findViewById(R.id.des_content);
        description.setText("Noisy");
        // The counter shows the typed length against the 200 limit: "Noisy" has 5 characters,
        // giving 5/200, one short of the 6 a description needs.
        assertEquals("5/200", ((TextView) add.findViewById(R.id.count_text_length_text)).getText().toString());
        // Screens.click also runs what the click posted, so the toast already exists when the next
        // line reads it.
        Screens.click(add.findViewById(R.id.add_commit_btn));
        assertEquals(text(R.string.please_check_describe), ShadowToast.getTextOfLatestToast());
        description.setText("The corridor light on floor 3 is broken");
        // The description is now long enough, so clearing the phone makes the phone check the one
        // that fails.
        phone.setText("");
        Screens.click(add.findViewById(R.id.add_commit_btn));
        assertEquals(text(R.string.please_check_contact_number), ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        Screens.click(add.findViewById(R.id.add_commit_btn));

        // Polls until the add screen finishes itself after a successful send.
        Backend.waitFor("sent", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(before + 1, server.size());
        JSONObject stored = server.getJSONObject(server.size() - 1);
        assertEquals("The corridor light on floor 3 is broken", stored.getString("content"));
        assertEquals("13900000009", stored.getString("contactPhone"));
        // No contact person was typed, so the stored value is the hint_none text.
        assertEquals(text(R.string.hint_none), stored.getString("contactPerson"));

        // Delivering RESULT_OK to the list is what makes it fetch and show the new row, which the
        // following wait looks for.
        shadowOf(list).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.opinion_recorder_list);
        Backend.waitFor("row", () -> Screens.row(rows, "The corridor light on floor 3 is broken") != null);
        // A new entry is expected to carry the not_checked state, both in its row and on the
        // detail screen.
        assertTrue(Screens.shows(Screens.row(rows, "The corridor light on floor 3 is broken"), text(R.string.not_checked)));
        Screens.row(rows, "The corridor light on floor 3 is broken").performClick();
        // Backend.next returns the intent that the row click started, so the details open with the
        // extras the list put in it.
        OpinionDetailActivity details = Robolectric.buildActivity(OpinionDetailActivity.class,
                Backend.next(OpinionDetailActivity.class)).setup().get();
        assertTrue(Screens.shows(details.getWindow().getDecorView(), "13900000009"));
        assertTrue(Screens.shows(details.getWindow().getDecorView(), text(R.string.not_checked)));
    }
}
