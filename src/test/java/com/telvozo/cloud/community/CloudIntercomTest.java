/*
 * Tests the cloud intercom record list for a house whose calls the server holds. This is switched
 * on by setting the second seeded house's cloudCallType to 3 before login. Records from record()
 * go straight into the server house's intercomRecords array. The test checks the rows and the
 * count label, deletes one row and checks that the server array shrank. It then adds a recent
 * record and picks the one-day filter from the popup list. The finally block resets cloudCallType
 * to 0 and clears the records, so other tests see the seeded state.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.cloudintercom.activity.CloudIntercomActivity;
import com.telvozo.core.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cloud intercom records of a house whose calls the server keeps: the list and deleting a record there. */
@RunWith(RobolectricTestRunner.class)
public class CloudIntercomTest {

    /**
     * Builds one server-side record. The source number picks the name shown on its row: 0101 gives
     * Main gate and any other value Building 1 door, and the test finds rows by these names.
     * talkTime is offset by the id, so each record differs.
     */
    static JSONObject record(long id, String from, String time) {
        JSONObject r = new JSONObject();
        r.put("id", id);
        r.put("callId", "call" + id);
        r.put("neighNo", 1001);
        r.put("srcDeviceNum", from);
        r.put("srcDeviceName", from.equals("0101") ? "Main gate" : "Building 1 door");
        r.put("dstDeviceNum", "01020305");
        r.put("terminalType", "0101");
        r.put("talkTime", 1765800000L + id);
        r.put("isAnswer", 0);
        r.put("urls", "");
        r.put("createTime", time);
        return r;
    }

    @Test
    public void serverRecordsAreListedAndDeleted() throws Exception {
        BackendServer server = Backend.start();
        // Index 1 is the second house in the user's seeded list; only its cloudCallType is changed
        // and later restored.
        JSONObject seeded = server.users.get(Backend.USER).getJSONArray("houses").getJSONObject(1);
        seeded.put("cloudCallType", 3);
        try {
            // The flag is set before login, so it is already on the server when the client logs
            // in.
            Backend.logIn();
            JSONArray records = Screens.serverHouse().getJSONArray("intercomRecords");
            records.add(record(31, "0101", "2026-12-01 10:00:00"));
            records.add(record(32, "0102", "2026-12-02 10:00:00"));
            CloudIntercomActivity screen = Robolectric.buildActivity(CloudIntercomActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CloudIntercomActivity.class)).setup().get();
            RecyclerView rows = screen.findViewById(R.id.rv_intercom_record);
            Backend.waitFor("rows", () -> Screens.row(rows, "Main gate") != null && Screens.row(rows, "Building 1 door") != null);
            // The label joins the filter name, the call quantity word, a space and the count: all,
            // then quantity, then " 2" for records 31 and 32.
            String count = ((CheckBox) screen.findViewById(R.id.cb_quantity)).getText().toString();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all)
                    + RuntimeEnvironment.getApplication().getString(R.string.call_quantity) + " 2", count);

            // The row's delete asks for no confirmation in this flow. The wait needs the server
            // array down to one record and the Main gate row gone.
            Screens.row(rows, "Main gate").findViewById(R.id.tv_delete).performClick();
            Backend.waitFor("deleted", () -> records.size() == 1 && Screens.row(rows, "Main gate") == null);
            // Only record 31 was removed, so 32 is what is left.
            assertEquals(32, records.getJSONObject(0).getLongValue("id"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.successfully_delete), ShadowToast.getTextOfLatestToast());

            // The "a day" filter asks the server for the last day only.
            records.add(record(33, "0101", DateUtils.formatDateTime(System.currentTimeMillis() - 3600 * 1000L)));
            ((CheckBox) screen.findViewById(R.id.cb_quantity)).setChecked(true);
            // Record 33 is stamped one hour before now, inside the last day, and checking the
            // count box opens the filter popup. That popup is not in the activity's view tree, so
            // every window's root is searched for the list; the last match wins.
            ListView filters = null;
            for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (v.findViewById(R.id.lv) instanceof ListView) {
                    filters = v.findViewById(R.id.lv);
                }
            }
            // Position 1 is the one-day entry, as the label checked below confirms.
            filters.performItemClick(null, 1, 1);
            Backend.waitFor("filtered", () -> Screens.row(rows, "Main gate") != null && Screens.row(rows, "Building 1 door") == null);
            // After filtering, the label reads the one-day name plus " 1", counting only record
            // 33.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.a_day)
                    + RuntimeEnvironment.getApplication().getString(R.string.call_quantity) + " 1",
                    ((CheckBox) screen.findViewById(R.id.cb_quantity)).getText().toString());
        } finally {
            seeded.put("cloudCallType", 0);
            Screens.serverHouse().getJSONArray("intercomRecords").clear();
        }
    }
}
