/*
 * Exercises the alarm screens against the test server's house data. It covers the record list,
 * marking a record read, editing a defence area's remark, and the details screen opened from a row
 * and from an intent carrying only a record id. It ends with deleting in edit mode. The test
 * changes the first seeded alarm object in place and polls that same object to see what the client
 * sent to the server, so readState is reset to 0 before each step that must set it to 1. Screens
 * started for a result are built from the captured intent, and their result is fed back by hand.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.alarm.activity.AlarmActivity;
import com.telvozo.cloud.community.alarm.activity.AlarmRecordDetailsActivity;
import com.telvozo.cloud.community.alarm.activity.DefenseAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Alarms: the records, marking one read on the server, naming a defence area, and the record's details. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void alarmRecordsDefenceAreaRemarksAndDetails() throws Exception {
        Backend.logIn();
        // A live reference to the server's record: later waits poll this object, and the finally
        // block puts it back into the array.
        JSONObject alarm = Screens.serverHouse().getJSONArray("alarms").getJSONObject(0);
        // Unread, so the row shows its red dot.
        alarm.put("readState", 0);
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)).setup().get();
        RecyclerView rows = alarms.findViewById(R.id.recycler_view);
        Backend.waitFor("alarm row", () -> Screens.row(rows, "Smoke") != null);
        assertEquals(View.VISIBLE, Screens.row(rows, "Smoke").findViewById(R.id.iv_red_dot).getVisibility());
        // The read button sends the change to the server; the wait ends once the server's copy has
        // readState 1.
        Screens.row(rows, "Smoke").findViewById(R.id.tv_read).performClick();
        Backend.waitFor("read on the server", () -> alarm.getIntValue("readState") == 1);

        // The defence areas come from the server; a remark is kept on the phone and names the area.
        alarms.getWindow().getDecorView().findViewById(R.id.actionbar_btn_right1).performClick();
        // The right action-bar button starts the defence area screen for a result, so its intent
        // is captured to build that screen.
        ShadowActivity.IntentForResult forResult = shadowOf(alarms).getNextStartedActivityForResult();
        DefenseAreaActivity areas = Robolectric.buildActivity(DefenseAreaActivity.class, forResult.intent).setup().get();
        RecyclerView areaRows = areas.findViewById(R.id.alarm_defense_area_list);
        Backend.waitFor("areas", () -> Screens.row(areaRows, "Door") != null);
        // Rows are found by area name; the Smoke area's remark field starts with the seeded
        // Kitchen.
        EditText kitchen = Screens.row(areaRows, "Smoke").findViewById(R.id.alarm_defense_area_remark);
        assertEquals("Kitchen", kitchen.getText().toString());
        kitchen.setText("Boiler room");
        // Saving shows the success toast and finishes with RESULT_OK. Feeding that result back
        // makes the alarm list show the new remark in the Smoke row.
        areas.rightButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(areas.isFinishing());
        shadowOf(alarms).receiveResult(forResult.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(areas).getResultCode());
        assertNotNull(Screens.row(rows, "Boiler room"));

        Screens.row(rows, "Smoke").findViewById(R.id.item).performClick();
        // Built from the intent that the row click started, so it carries whatever the list passed
        // for this record.
        AlarmRecordDetailsActivity details = Robolectric.buildActivity(AlarmRecordDetailsActivity.class,
                Backend.next(AlarmRecordDetailsActivity.class)).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.tv_alarm_type)).getText().toString().endsWith("Smoke"));
        // The location line ends with the remark just saved, not the area's name from the server.
        assertTrue(((TextView) details.findViewById(R.id.tv_location)).getText().toString().endsWith("Boiler room"));

        // The alarm notification opens the details by record id; they are fetched and marked read.
        alarm.put("readState", 0);
        // With readState reset above, an intent holding only recordId 21 must make the screen
        // fetch the record and mark it read; the wait needs both the type text and readState 1.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AlarmRecordDetailsActivity.class);
        push.putExtra("recordId", 21L);
        AlarmRecordDetailsActivity pushed = Robolectric.buildActivity(AlarmRecordDetailsActivity.class, push).setup().get();
        TextView pushedType = pushed.findViewById(R.id.tv_alarm_type);
        Backend.waitFor("fetched and read", () -> pushedType.getText().toString().endsWith("Smoke") && alarm.getIntValue("readState") == 1);

        // Deleting in edit mode removes the record on the server too.
        JSONArray server = Screens.serverHouse().getJSONArray("alarms");
        // The finally block restores the single seeded alarm even if deletion fails, so other
        // tests find the server data unchanged.
        try {
            alarms.rightButton.performClick();
            alarms.leftButton.performClick();
            // Delete only opens a confirm dialog; its ok sends the delete, and the wait ends when
            // the server's alarm array is empty.
            alarms.findViewById(R.id.layout_bottom).findViewById(R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            Backend.waitFor("deleted on the server", server::isEmpty);
            assertNull(Screens.row(rows, "Smoke"));
        } finally {
            // Clearing first and then adding leaves exactly the one original record, whether or
            // not the delete went through.
            server.clear();
            server.add(alarm);
        }
    }
}
