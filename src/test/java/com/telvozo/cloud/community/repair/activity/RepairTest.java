/*
 * Exercises the repair screens against the test backend. Each test starts the server, logs in and
 * reads orders back through Services to compare them with what the screens showed or sent.
 * Activities are opened through open, so closeActivities can tear them all down after every test.
 * texts and row lay the list out at a fixed size before reading it, and click idles the main
 * looper, so dialogs and toasts posted by a tap exist before they are checked.
 */
package com.telvozo.cloud.community.repair.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;
import backend.Services;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.house.data.HouseDao;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Repair orders: list, report with a photo, progress with cancel and urge, feedback. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    static String homeNo() {
        // The last house's device number is the key under which Services keeps this house's
        // orders.
        return HouseDao.getInstance().getLastHouse().deviceNo;
    }

    /** Lays the list out and returns the texts of one view id in each row. */
    static List<String> texts(RecyclerView list, int id) {
        // Measuring and laying out at an exact 1080 by 4000 makes the RecyclerView create its row
        // views; before a layout pass getChildCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        // Rows without a view of that id are skipped, so the result can be shorter than the child
        // count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The row whose view of that id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        // Called only for its layout pass; the returned list is ignored.
        texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes a missing row fail the test here, with the text
        // in the message.
        throw new AssertionError("no row " + text);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the order from the server state and converts it with fastjson into the RepairRecord
     * the screens take as their REPAIR_RECORD_KEY extra.
     */
    static RepairRecord record(BackendServer server, String orderId) {
        JSONObject o = Services.of(server).order(homeNo(), orderId);
        return o.toJavaObject(RepairRecord.class);
    }

    static RepairDetailActivity openDetail(RepairRecord record, int steps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairDetailActivity.class);
        intent.putExtra("REPAIR_RECORD_KEY", record);
        RepairDetailActivity detail = open(RepairDetailActivity.class, intent);
        LinearLayout progress = detail.findViewById(R.id.repair_detail_handle_message_layout);
        // steps is the expected number of progress rows; waiting for it means the order's handling
        // history has loaded before any assertion.
        Backend.waitFor("progress rows", () -> progress.getChildCount() == steps);
        return detail;
    }

    static void clickOk() {
        // Uses the latest dialog, so this must follow the step that opened the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok));
    }

    /** Taps a view, then lets the main looper run what the tap posted. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Activities opened by the test; destroyed after it so their broadcast receivers go too. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Every opened controller is recorded so closeActivities can tear it down.
        OPENED.add(c);
        return c.get();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : OPENED) {
            // Pause, stop and destroy run in the order a closing activity goes through, which also
            // unregisters its receivers.
            c.pause().stop().destroy();
        }
        // The list is static, so without clearing it the next test would try to destroy these
        // controllers again.
        OPENED.clear();
    }

    @Test
    public void listShowsTheHouseOrdersNewestFirstAndARowOpensItsProgress() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        RepairActivity list = open(RepairActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.repair_recorder_list);
        // The expected count comes from the server, so the wait fails if the list drops or repeats
        // an order.
        int count = Services.of(server).list(homeNo(), "repairs").size();
        Backend.waitFor("orders", () -> texts(rows, R.id.item_repair_des_content).size() == count);
        List<String> contents = texts(rows, R.id.item_repair_des_content);
        // Descriptions and states come from the same rows in the same order, so this index also
        // picks the matching state.
        int row = contents.indexOf("Balcony door lock is stuck");
        assertEquals(text(R.string.repair_recordlist_state_handled_and_checked), texts(rows, R.id.item_repair_state).get(row));
        // The list is newest first, so the last row holds the oldest order.
        assertEquals("Kitchen tap is dripping", contents.get(count - 1));

        row(rows, R.id.item_repair_des_content, "Balcony door lock is stuck").performClick();
        Intent started = Backend.next(RepairDetailActivity.class);
        RepairDetailActivity detail = open(RepairDetailActivity.class, started);
        LinearLayout progress = detail.findViewById(R.id.repair_detail_handle_message_layout);
        // This order has three handling steps, each shown as one progress row.
        Backend.waitFor("progress rows", () -> progress.getChildCount() == 3);
        assertEquals("R303", ((TextView) detail.findViewById(R.id.repair_detail_orderId)).getText().toString());
        // A finished order shows no cancel or urge buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.repair_detail_bottom_layout).getVisibility());
        assertEquals("5 points", ((TextView) detail.findViewById(R.id.repair_detail_service_feedback)).getText().toString());

        // The "details" link of the accepted step opens the feedback details with the remark.
        TextView link = progress.getChildAt(2).findViewById(R.id.repair_feedback_detail);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Calling onClick on the link's ClickableSpan starts the feedback details; Backend.next
        // returns the intent it started.
        Intent details = Backend.next(RepairFeedbackDetailActivity.class);
        RepairFeedbackDetailActivity feedback = open(RepairFeedbackDetailActivity.class, details);
        assertEquals("Fixed quickly", ((TextView) feedback.findViewById(R.id.repair_detail_remark)).getText().toString());
    }

    /** Taps the add tile and answers the picker with one file of that content. */
    static void pick(Activity host, RecyclerView photos, String name, String content) throws Exception {
        // The layout pass creates the tiles; the add tile is always the last child.
        texts(photos, R.id.tv_reupload);
        click(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_photo));
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // The started activity must be the Matisse picker, since the result below uses its extra
        // keys.
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(host.getCacheDir(), name);
        // This content is what the backend is later expected to hold, byte for byte.
        Files.write(photo.toPath(), content.getBytes());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(photo));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The result carries both the Uris and the file paths, each as a one-element list.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    @Test
    public void reportWithAPhotoUploadsItAndStoresTheOrder() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        RepairAddActivity add = open(RepairAddActivity.class, null);
        // A name at the 20-character limit, then another typed over all of it: the replaced text does not count.
        EditText name = add.findViewById(R.id.repair_add_contact_name);
        name.setText("Abcdefghijklmnopqrst");
        // 20 characters replaced with 6 leaves 6, so the replacement is kept even though the field
        // was full.
        name.getText().replace(0, name.length(), "Li Lei");
        assertEquals("Li Lei", name.getText().toString());

        // Too short a description is refused before anything is sent.
        click(add.findViewById(R.id.repair_time_select_layout));
        NumberPicker day = add.timePickerDialog.getContentView().findViewById(R.id.choice_day_picker);
        // The day picker's listener is read by reflection so a change from 0 to 1 can be delivered
        // without touch input.
        Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        f.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) f.get(day)).onValueChange(day, 0, 1);
        // Confirming writes the chosen time into the form, which the next line checks is not
        // empty.
        add.timePickerDialog.getContentView().findViewById(R.id.choice_ok).performClick();
        assertTrue(((TextView) add.findViewById(R.id.time_selected)).getText().length() > 0);
        ((EditText) add.findViewById(R.id.repair_des_content)).setText("Fan");
        click(add.findViewById(R.id.repair_add_commit_btn));
        // "Fan" has 3 characters, too short for a description, so only a toast appears.
        assertEquals(text(R.string.please_check_describe), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.repair_des_content)).setText("Bathroom fan is noisy");

        // The add tile asks for the permissions and opens the picker; a photo the server refuses
        // is dimmed with "reupload", submitting asks whether to go on without it, and it can be removed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = add.findViewById(R.id.photo_upload_list);
        // The photo with empty content is expected to be refused, which its reupload label then
        // shows.
        pick(add, photos, "empty.jpg", "");
        // Each poll lays the list out again, so the tile reflects the latest upload state.
        Backend.waitFor("refused", () -> {
            texts(photos, R.id.tv_reupload);
            return photos.getChildAt(0).findViewById(R.id.tv_reupload).getVisibility() == View.VISIBLE;
        });
        // A refused tile is drawn at half alpha.
        assertEquals(0.5f, photos.getChildAt(0).findViewById(R.id.iv_photo).getAlpha(), 0.01f);
        click(add.findViewById(R.id.repair_add_commit_btn));
        // With a refused photo in the list, submitting asks in a dialog instead of sending.
        assertEquals(text(R.string.photo_upload_some_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Cancel keeps the form open, so the refused photo can still be removed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        click(photos.getChildAt(0).findViewById(R.id.iv_delete));
        // After removing the refused photo only the add tile is left, so one row carries a
        // reupload view.
        assertEquals(1, texts(photos, R.id.tv_reupload).size());

        pick(add, photos, "fan.jpg", "fan-photo-bytes");
        Backend.waitFor("uploaded", () -> {
            texts(photos, R.id.tv_reupload);
            // Two children means the uploaded photo plus the add tile; its hidden progress bar
            // marks the upload as finished.
            return photos.getChildCount() == 2 && photos.getChildAt(0).findViewById(R.id.pb).getVisibility() == View.GONE;
        });
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.tv_reupload).getVisibility());
        click(add.findViewById(R.id.repair_add_commit_btn));
        // The screen finishes itself once the server has accepted the order.
        Backend.waitFor("sent", add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JSONObject order = null;
        // The new order is found by its description among all of the house's orders.
        for (Object o : Services.of(server).list(homeNo(), "repairs")) {
            if ("Bathroom fan is noisy".equals(((JSONObject) o).getString("content"))) {
                order = (JSONObject) o;
            }
        }
        assertNotNull(order);
        assertEquals("Li Lei", order.getString("contactPerson"));
        // The phone field was never typed into, so it still holds the prefilled Backend.USER.
        assertEquals(Backend.USER, order.getString("contactPhone"));
        // The time chosen with the day picker puts startTime after the current time.
        assertTrue(order.getLongValue("startTime") > System.currentTimeMillis());
        // The stored photoUrl is the key under which the backend kept the uploaded bytes.
        assertArrayEquals("fan-photo-bytes".getBytes(), Services.of(server).photos.get(order.getString("photoUrl")));
    }

    @Test
    public void urgeAndCancelAWaitingOrder() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // R301 is a waiting order with one progress step, so its cancel and urge buttons are
        // visible.
        RepairDetailActivity detail = openDetail(record(server, "R301"), 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_and_notice_layout).getVisibility());

        click(detail.findViewById(R.id.repair_notice_handle));
        // One tap raises the order's urge counter on the server to 1.
        Backend.waitFor("urged", () -> Services.of(server).order(homeNo(), "R301").getIntValue("urge") == 1);
        Backend.waitFor("reminder shown", () -> text(R.string.repair_detail_send_handle_notice_success).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
        Dialog reminder = ShadowDialog.getLatestDialog();
        // The reminder dialog closes by itself; waiting for that keeps it from being taken as the
        // latest dialog on the next tap.
        Backend.waitFor("reminder closes itself", () -> !reminder.isShowing());

        click(detail.findViewById(R.id.repair_cancel));
        // Cancel asks for confirmation, and OK goes ahead with it.
        clickOk();
        Backend.waitFor("cancelled", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(6, Services.of(server).order(homeNo(), "R301").getIntValue("dealState"));

        // A cancelled order can be neither cancelled nor urged again.
        RepairDetailActivity again = openDetail(record(server, "R301"), 2);
        // Reopening expects two steps, so cancelling has added a step, and the bottom layout with
        // both buttons is gone.
        assertEquals(View.GONE, again.findViewById(R.id.repair_detail_bottom_layout).getVisibility());
    }

    @Test
    public void feedbackOnADispatchedOrderRecordsTheScoreAndNotDoneAsksForRehandling() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // R302 is dispatched and has two steps; the second step's description carries the
        // repairman's phone.
        RepairDetailActivity detail = openDetail(record(server, "R302"), 2);
        TextView repairman = ((LinearLayout) detail.findViewById(R.id.repair_detail_handle_message_layout))
                .getChildAt(1).findViewById(R.id.handle_des);
        assertTrue(repairman.getText().toString().contains("13900000009"));
        // The check button starts the feedback screen, whose intent Backend.next returns.
        click(detail.findViewById(R.id.repair_check));
        Intent started = Backend.next(RepairFeedbackActivity.class);

        RepairFeedbackActivity feedback = open(RepairFeedbackActivity.class, started);
        // start3 gives a score of 3, which the server stores as the string "3".
        click(feedback.findViewById(R.id.start3));
        click(feedback.findViewById(R.id.not_done_choose));
        ((EditText) feedback.findViewById(R.id.remark)).setText("Still flickers");
        click(feedback.findViewById(R.id.commit_btn));
        // With not done chosen, commit asks a question; OK asks for rehandling, while cancel sends
        // without it, as the last test uses.
        clickOk();
        Backend.waitFor("rehandled", feedback::isFinishing);

        JSONObject order = Services.of(server).order(homeNo(), "R302");
        // The feedback is appended as the third handle, index 2, after the two existing steps.
        JSONObject verdict = order.getJSONArray("handles").getJSONObject(2);
        assertEquals(5, verdict.getIntValue("dealState"));
        assertEquals("3", verdict.getString("evaluation"));
        assertEquals("Still flickers", verdict.getString("remark"));
        // The handle records dealState 5, while the order itself is back at 1 after the rehandling
        // request.
        assertEquals(1, order.getIntValue("dealState"));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
    }

    @Test
    public void notDoneFeedbackThatTheServerRefusesSaysItFailed() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // The record goes straight into the feedback screen's intent, so feedback is attempted on
        // an order that was never dispatched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairFeedbackActivity.class);
        intent.putExtra("REPAIR_RECORD_KEY", record(server, "R301"));
        RepairFeedbackActivity feedback = open(RepairFeedbackActivity.class, intent);
        click(feedback.findViewById(R.id.start3));
        click(feedback.findViewById(R.id.not_done_choose));
        click(feedback.findViewById(R.id.commit_btn));
        // Cancel sends the not-done feedback without rehandling; R301 is not dispatched, so the server refuses it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // The refusal appears as a dialog message with the committing_message_failed text, not as
        // a toast.
        Backend.waitFor("refusal shown", () -> text(R.string.committing_message_failed).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
    }
}
