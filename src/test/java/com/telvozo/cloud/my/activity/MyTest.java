/*
 * Robolectric tests that drive the app's "My" tab and the settings screens it leads to against the
 * BackendServer returned by Backend.start, then check toasts, dialogs, labels and the server's
 * JSON. Most tests first change the server's user or house JSON in place to set up a case, such as
 * appMemberType 0 for the room's main account or a refused transferPhone record. Those tests put
 * the values back in a finally block, because the server and its JSON objects are shared by every
 * test that starts it. The helpers text, waitToast and waitDialog turn string resource ids into
 * the loaded text and compare it with Robolectric's latest toast or alert dialog.
 */
package com.telvozo.cloud.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.house.data.HouseDao;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The "My" tab's update check and forwarding door calls to a mobile number (settings, intercom set). */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * Resolves a string resource through the Robolectric application, so assertions compare
     * against the app's own text rather than literals copied into the test.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Only the latest toast is visible to ShadowToast, so a newer toast with other text hides the
     * one expected; the resource text doubles as the label handed to Backend.waitFor.
     */
    static void waitToast(int id) {
        Backend.waitFor(text(id), () -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks for a null dialog before reading its message, and String.valueOf turns the message
     * CharSequence into a String so that equals compares text rather than object types.
     */
    static AlertDialog waitDialog(int message) {
        Backend.waitFor(text(message), () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text(message).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Returns the same latest dialog the condition matched, so callers can press its buttons
        // directly.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckComparesTheInstalledVersionWithTheServers() throws Exception {
        Backend.start();
        HomeActivity home = Backend.logIn();
        home.findViewById(R.id.home_tab_my).performClick();
        // The tab's content must exist before its update row can be clicked, so the click on
        // home_tab_my is followed by a condition on llCheckAppVersion.
        Backend.waitFor("my tab", () -> home.findViewById(R.id.llCheckAppVersion) != null);
        // the installed package's version, in the form the app parses ("<name>_v<x.y.z>")
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "release_v2.1.0";
        // With the installed version 2.1.0 equal to the server's (the next test's package holds
        // "release_v2.1.0"), the check must end in the alreadyUptodate toast and not in a dialog.
        home.findViewById(R.id.llCheckAppVersion).performClick();
        waitToast(R.string.alreadyUptodate);

        // The same PackageInfo object is changed in place, so the app's next lookup reads
        // "release_v2.0.9"; being lower than 2.1.0, it must produce the discover_new_version
        // dialog.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "release_v2.0.9";
        home.findViewById(R.id.llCheckAppVersion).performClick();
        waitDialog(R.string.discover_new_version);
    }

    @Test
    public void updateDownloadsThePackageAndStartsTheInstaller() throws Exception {
        HomeActivity home = Backend.logIn();
        home.findViewById(R.id.home_tab_my).performClick();
        Backend.waitFor("my tab", () -> home.findViewById(R.id.llCheckAppVersion) != null);
        home.findViewById(R.id.llCheckAppVersion).performClick();
        // The positive button of the new-version dialog is what asks for the download, so the flow
        // continues only after that dialog has appeared.
        waitDialog(R.string.discover_new_version).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // not on Wi-Fi: the app asks once more before downloading
        waitDialog(R.string.current_mobile_network).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Started activities are kept on the application's shadow, which is where the installer
        // intent is looked for.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] installer = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents that are not
        // ACTION_VIEW are consumed on the way until the installer's view intent comes up.
        Backend.waitFor("installer", () -> (installer[0] = app.getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The intent's data Uri path is opened as a local file, so this step expects the
        // downloaded package to have been written to disk and passed by its file path.
        File apk = new File(installer[0].getData().getPath());
        try (ZipFile zip = new ZipFile(apk)) {
            // The downloaded archive must hold a version.txt entry whose text is "release_v2.1.0",
            // the same version the previous test treats as current.
            assertEquals("release_v2.1.0", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes()));
        }
    }

    @Test
    public void mainAccountSubmitsAndWithdrawsTheForwardingNumber() throws Exception {
        BackendServer server = Backend.start();
        JSONObject room = null;
        // The loop leaves room set to the last house in the user's houses array; an empty array
        // would leave it null and fail on the next line.
        for (Object o : server.users.get(Backend.USER).getJSONArray("houses")) {
            room = (JSONObject) o;
        }
        // The original member type is kept so that the finally block can restore it for later
        // tests.
        int type = room.getIntValue("appMemberType");
        room.put("appMemberType", 0);
        // Declared outside the try so that finally can destroy the screen; it stays null if
        // logging in or opening settings fails.
        ActivityController<TalkbackToPhoneSetActivity> screen = null;
        try {
            Backend.logIn();
            MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
            settings.findViewById(R.id.tv_intercom_set).performClick();
            // The forwarding screen is built from the intent that Backend.next gives for
            // TalkbackToPhoneSetActivity, after the settings row was clicked.
            screen = Robolectric.buildActivity(TalkbackToPhoneSetActivity.class, Backend.next(TalkbackToPhoneSetActivity.class));
            TalkbackToPhoneSetActivity set = screen.setup().get();
            // A transferInfo code of 1 marks the server's answer as loaded; BackendServer.result
            // uses code 1 for "ok".
            Backend.waitFor("forwarding number", () -> set.transferInfo != null && set.transferInfo.code == 1);
            Button single = (Button) set.findViewById(R.id.btn_single);
            // The repair_commit label on the single button shows that no forwarding number is on
            // record yet.
            assertEquals(text(R.string.repair_commit), single.getText().toString());
            single.performClick();
            // The empty-phone check needs no server call, so the ple_input_phone toast is read at
            // once without waiting.
            assertEquals(text(R.string.ple_input_phone), ShadowToast.getTextOfLatestToast());

            ((EditText) set.findViewById(R.id.et_phone)).setText("13700000007");
            single.performClick();
            // After a submission the same button turns into a withdraw button, labelled
            // repair_detail_cancel, while the request is under review.
            Backend.waitFor("under review", () -> text(R.string.repair_detail_cancel).equals(single.getText().toString()));
            assertEquals(text(R.string.property_review), ((TextView) set.findViewById(R.id.tv_state)).getText().toString());
            // The submitted number must reach the server's own room JSON as
            // transferPhone.callPhone.
            assertEquals("13700000007", room.getJSONObject("transferPhone").getString("callPhone"));

            single.performClick();
            // Withdrawing asks first, through the activity's confirmDialog; pressing its ok view
            // confirms.
            Backend.waitFor("withdraw dialog", () -> set.confirmDialog.isShowing());
            set.confirmDialog.onViewClicked(set.confirmDialog.findViewById(R.id.ok));
            Backend.waitFor("withdrawn", () -> text(R.string.repair_commit).equals(single.getText().toString()));
            // Withdrawing must delete the transferPhone record from the server's room, and the
            // label goes back to repair_commit.
            assertNull(room.get("transferPhone"));

            // submitted again, the property approves it and the push refreshes the open screen
            single.performClick();
            Backend.waitFor("under review again", () -> text(R.string.repair_detail_cancel).equals(single.getText().toString()));
            // Approval is done by editing the server's JSON directly: reviewState 1 on the
            // resubmitted record.
            room.getJSONObject("transferPhone").put("reviewState", 1);
            // The pid is the current time in milliseconds followed by a fixed suffix, so each push
            // gets its own pid; the cmd 16 push carries a cmdType in its arg content.
            server.push(Backend.USER, "{\"aps\":{\"pid\":\"" + System.currentTimeMillis() + "0016\",\"validTime\":60,\"cmd\":16,"
                    + "\"alert\":\"approved\",\"arg\":{\"content\":\"{\\\"cmdType\\\":11259335}\"}}}");
            // Once the refreshed screen sees the approval, the single button offers delete.
            Backend.waitFor("approved", () -> text(R.string.delete).equals(single.getText().toString()));
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            // The member type is restored and transferPhone removed even when an assertion failed,
            // so later tests see the room as seeded.
            room.put("appMemberType", type);
            room.remove("transferPhone");
        }
    }

    @Test
    public void loginSecurityListsTheAuthorisedDevicesAndRevokesOne() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // A second authorised terminal is added to the server's terminals list before the screen
        // opens, so the list must show it next to any seeded ones.
        JSONObject old = new JSONObject();
        old.put("appTerminalId", "ANDROID-old");
        old.put("appTerminalName", "Old phone");
        old.put("appTerminalModel", "X1");
        old.put("authTime", 1765800000000L);
        server.users.get(Backend.USER).getJSONArray("terminals").add(old);
        // Built before the try, so the finally block can destroy it without a null check.
        ActivityController<LoginSecurityActivity> screen = Robolectric.buildActivity(LoginSecurityActivity.class);
        try {
            LoginSecurityActivity security = screen.setup().get();
            RecyclerView list = (RecyclerView) security.findViewById(R.id.recycler_view);
            View[] row = new View[1];
            // The row helper binds each position until one shows "Old phone"; row[0] carries that
            // view out of the lambda.
            Backend.waitFor("old phone row", () -> (row[0] = row(list, "Old phone")) != null);
            assertEquals("X1", ((TextView) row[0].findViewById(R.id.tv_model)).getText().toString());
            // Deleting a terminal goes through the activity's confirmDialog, which the next steps
            // wait for and confirm.
            row[0].findViewById(R.id.tv_delete).performClick();
            Backend.waitFor("delete dialog", () -> security.confirmDialog.isShowing());
            security.confirmDialog.onViewClicked(security.confirmDialog.findViewById(R.id.ok));
            waitToast(R.string.successfully_delete);
            // The server must have dropped the very object that was added, which JSONArray checks
            // through List.contains.
            assertFalse(server.users.get(Backend.USER).getJSONArray("terminals").contains(old));
            // Binding the adapter again after the delete must find no "Old phone" row, so the list
            // has been refreshed.
            assertNull(row(list, "Old phone"));
        } finally {
            screen.destroy();
            // Removing the terminal again covers runs that failed before the delete; when it is
            // already gone, remove does nothing.
            server.users.get(Backend.USER).getJSONArray("terminals").remove(old);
        }
    }

    @Test
    public void refusedForwardingNumberIsResubmittedAndItsApprovalArrivesByPush() throws Exception {
        BackendServer server = Backend.start();
        // Uses the second seeded house, so the seed must hold at least two houses for this user.
        JSONObject room = (JSONObject) server.users.get(Backend.USER).getJSONArray("houses").get(1);
        int type = room.getIntValue("appMemberType");
        room.put("appMemberType", 0);
        // With transferPhoneType 1 the same settings row is expected to lead to
        // HWTalkbackToPhoneSetActivity, the class later passed to Backend.next, instead of
        // TalkbackToPhoneSetActivity.
        room.put("transferPhoneType", 1);
        JSONObject refused = new JSONObject();
        refused.put("callPhone", "13700000001");
        // reviewState 2 marks the number as refused, and describe carries the reason the screen
        // must show in tv_explain.
        refused.put("reviewState", 2);
        refused.put("describe", "Not a mobile number");
        room.put("transferPhone", refused);
        ActivityController<HWTalkbackToPhoneSetActivity> screen = null;
        try {
            Backend.logIn();
            MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
            settings.findViewById(R.id.tv_intercom_set).performClick();
            screen = Robolectric.buildActivity(HWTalkbackToPhoneSetActivity.class, Backend.next(HWTalkbackToPhoneSetActivity.class));
            HWTalkbackToPhoneSetActivity set = screen.setup().get();
            TextView state = (TextView) set.findViewById(R.id.tv_state);
            // A refused record must show audit_fail in tv_state; 1 later shows approve.
            Backend.waitFor("refused number", () -> text(R.string.audit_fail).equals(state.getText().toString()));
            assertEquals("Not a mobile number", ((TextView) set.findViewById(R.id.tv_explain)).getText().toString());

            ((EditText) set.findViewById(R.id.et_phone)).setText("13700000002");
            // Resubmitting here goes through btn_right, not the single button used on the other
            // forwarding screen.
            set.findViewById(R.id.btn_right).performClick();
            Backend.waitFor("under review", () -> text(R.string.property_review).equals(state.getText().toString()));
            assertEquals("13700000002", room.getJSONObject("transferPhone").getString("callPhone"));

            // the property approves the number and tells the app
            room.getJSONObject("transferPhone").put("reviewState", 1);
            // This approval arrives as a cmd 20 push whose arg names a neighNo and a
            // neighStructure, unlike the cmd 16 push in the other forwarding test.
            server.push(Backend.USER, "{\"aps\":{\"pid\":\"" + System.currentTimeMillis() + "0020\",\"validTime\":60,\"cmd\":20,"
                    + "\"alert\":\"approved\",\"arg\":{\"neighNo\":\"1001\",\"neighStructure\":\"01020305\"}}}");
            Backend.waitFor("approved", () -> text(R.string.approve).equals(state.getText().toString()));
            assertEquals(text(R.string.delete), ((Button) set.findViewById(R.id.btn_single)).getText().toString());
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            room.put("appMemberType", type);
            // transferPhoneType is reset to 0 rather than to a saved value.
            room.put("transferPhoneType", 0);
            room.remove("transferPhone");
        }
    }

    @Test
    public void visualIntercomSwitchNeedsTheIndoorUnitToAllowCalls() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // Uses the second seeded house, which the finally block resets to isOpened 0 and
        // appOpenStatus 0.
        JSONObject room = (JSONObject) server.users.get(Backend.USER).getJSONArray("houses").get(1);
        ActivityController<VisualInterActivity> screen = null;
        try {
            MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
            settings.findViewById(R.id.tv_visual_intercom_settings).performClick();
            screen = Robolectric.buildActivity(VisualInterActivity.class, Backend.next(VisualInterActivity.class));
            VisualInterActivity visual = screen.setup().get();
            View wifiRow = visual.findViewById(R.id.toggleVisualInter_wifi_layout);
            // The Wi-Fi row stays hidden while visual intercom is off.
            assertEquals(View.GONE, wifiRow.getVisibility());
            visual.findViewById(R.id.toggleVisualIntercom).performClick();
            // With the indoor unit's isOpened not set to 1, turning the switch on must end in the
            // plsSetDeviceYDJopen toast and leave it off.
            waitToast(R.string.plsSetDeviceYDJopen);

            // Once the server reports the indoor unit as open, the same click must succeed.
            room.put("isOpened", 1);
            visual.findViewById(R.id.toggleVisualIntercom).performClick();
            waitToast(R.string.ydjOpened);
            assertEquals(1, room.getIntValue("appOpenStatus"));
            // Both the server's room and the house stored locally through HouseDao must show
            // appOpenStatus 1.
            assertEquals(1, HouseDao.getInstance().getLastHouse().appOpenStatus);
            assertEquals(View.VISIBLE, wifiRow.getVisibility());

            // turning it off asks first; "close" confirms
            visual.findViewById(R.id.toggleVisualIntercom).performClick();
            Backend.waitFor("close dialog", () -> visual.confirmDialog.isShowing());
            visual.confirmDialog.onViewClicked(visual.confirmDialog.findViewById(R.id.ok));
            // Turning it off is checked on the local HouseDao copy first, then on the server's
            // room, then on the hidden Wi-Fi row.
            Backend.waitFor("turned off", () -> HouseDao.getInstance().getLastHouse().appOpenStatus == 0);
            assertEquals(0, room.getIntValue("appOpenStatus"));
            assertEquals(View.GONE, wifiRow.getVisibility());
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            room.put("isOpened", 0);
            room.put("appOpenStatus", 0);
        }
    }

    /** The bound row of the list showing the device name, or null. */
    static View row(RecyclerView list, String name) {
        // Each position gets a new view holder that is created and bound through the adapter, so
        // the rows are read without the RecyclerView being laid out and the views it shows are
        // left alone.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Passing the item's view type makes the holder match the layout the adapter would use
            // at that position.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The first row whose tv_device_name matches exactly is returned; matching is on the
            // displayed name only.
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_device_name)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }
}
