/*
 * Drives the manager-station screen end to end against the test backend. After logging in, it
 * waits for two stations and renames the second one through the remark editor. It then checks that
 * the new name is still shown after a server-triggered reload. The editor is started for a result,
 * so the test builds it from the very intent the station screen started. It hands the editor's
 * result back with receiveResult; without that step the station screen would never see the new
 * name.
 */
package com.telvozo.cloud.community.steward.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My housekeeper: the community's manager stations, renamed locally and kept across reloads. */
@RunWith(RobolectricTestRunner.class)
public class HousekeeperTest {

    /**
     * Measures and lays the list out at a fixed 1080 by 4000 pixels so the RecyclerView binds its
     * children; before a layout pass it has none. Only children holding a tv_name view count as
     * rows, and only rows that fit within the 4000-pixel height are created.
     */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void stationsAreListedAndARenameSurvivesAReload() throws Exception {
        Backend.logIn();
        MyHousekeeperActivity steward = Robolectric.buildActivity(MyHousekeeperActivity.class).setup().get();
        RecyclerView list = steward.findViewById(R.id.rv_announcement);
        Backend.waitFor("stations", () -> rows(list).size() == 2);
        assertEquals("Property office", name(rows(list).get(0)));
        assertEquals("Security gate", name(rows(list).get(1)));

        // Clicking edit starts the remark editor for a result, and the next line reads back the
        // intent it was started with.
        rows(list).get(1).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(steward).getNextStartedActivityForResult().intent;
        RemarkNameEditActivity editor = Robolectric.buildActivity(RemarkNameEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.remark_name)).setText("North gate");
        editor.rightButton.performClick();
        shadowOf(steward).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("North gate", name(rows(list).get(1)));

        // A station change pushed by the server reloads the list; the remark name stays.
        LocalBroadcastManager.getInstance(steward).sendBroadcast(new Intent("REFRESH_MANAGER"));
        // Runs the queued main-looper work so the local broadcast reaches its receiver before the
        // test waits on the loading flag.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor("reload", () -> !steward.loading);
        assertEquals("North gate", name(rows(list).get(1)));
        assertEquals("Property office", name(rows(list).get(0)));
    }
}
