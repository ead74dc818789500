/*
 * Exercises visitor bookings through the real screens against the test backend. The first test
 * covers the list, its count label, the permission check behind "+", the pass screen and deletion.
 * The second makes a full booking with the visiting-time dialog and a face photo that is picked,
 * cropped and uploaded. Expected counts and fields are read back from the server's booking list
 * for the current house. Every screen is opened through open, which records its controller so the
 * After method can tear it down.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;
import backend.Services;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.community.visitorappointment.data.VisitorRepository;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.common.TelvozoPref;

import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Visitor bookings: the list with its filter and delete, booking with the registration push, the pass. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {

    /**
     * Reads the bookings the server holds under the device number of the last stored house, so it
     * is called only after login, when the store has a last house.
     */
    static JSONArray bookings(BackendServer server) {
        return Services.of(server).list(HouseDao.getInstance().getLastHouse().deviceNo, "visitors");
    }

    /**
     * Lays the list out at 1080 by 4000 pixels so its children exist, then keeps those with a
     * tv_name view; rows beyond that height are not created.
     */
    static List<View> rows(RecyclerView list) {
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

    /**
     * Returns the first row whose tv_name text equals the name exactly, or null when none does,
     * which is how a deleted booking is checked to be gone.
     */
    static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Clicks and then drains the main looper, so toasts, dialogs and activity starts posted by the
     * click exist before the next assertion.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Activities opened by the test; destroyed after it so their broadcast receivers go too. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Builds the activity through its full setup and records the controller in OPENED; a null
     * intent gives the default launch intent.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    @After
    public void closeActivities() {
        // Pausing, stopping and destroying each opened screen, then clearing the list, keeps the
        // static list from carrying screens into the next test.
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    @Test
    public void listShowsTheBookingsAndDeletingOneRemovesItOnTheServer() throws Exception {
        BackendServer server = Backend.start();
        HomeActivity home = Backend.logIn();
        // The community tab keeps the function signs the list needs before it asks for bookings.
        click(home.findViewById(R.id.home_tab_community));
        Backend.waitFor("signs", () -> FunctionalAuthorityManager.getInstance().getBySign("Visitor") != null);
        VisitorListActivity list = open(VisitorListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_my_reservation);
        // The expected count comes from the server, so the wait below holds only once the list has
        // loaded every booking and laid each one out within 4000 pixels.
        int total = bookings(server).size();
        Backend.waitFor("bookings", () -> rows(rows).size() == total);
        assertEquals(text(R.string.all) + text(R.string.reservation_number) + " " + total,
                ((TextView) list.findViewById(R.id.cb_quantity)).getText().toString());
        assertEquals("B20201", ((TextView) row(rows, "Zhao").findViewById(R.id.tv_plate)).getText().toString());

        // Without door_entry in the house's permissions, "+" only says so.
        click(list.getActionBar().getCustomView().findViewById(R.id.actionbar_ib_right));
        assertEquals(text(R.string.no_permission_tips), ShadowToast.getTextOfLatestToast());

        // The expired pass opens greyed out with "book again".
        click(row(rows, "Zhao").findViewById(R.id.item));
        // Backend.next gives the intent the click started for the pass screen; the test builds the
        // screen from it, because a click under Robolectric only records the start.
        VisitorDetailsActivity pass = open(VisitorDetailsActivity.class, Backend.next(VisitorDetailsActivity.class));
        assertEquals(0.5f, pass.scrollView.getAlpha(), 0.01f);
        assertEquals(text(R.string.reappointment), pass.rightButton.getText().toString());
        // The password is shown split after its third character, with three spaces between the
        // halves.
        assertEquals("482   913", ((TextView) pass.findViewById(R.id.tv_dynamic_password)).getText().toString());

        click(row(rows, "Zhao").findViewById(R.id.tv_delete));
        // Deletion is checked first on the server, then on the screen and in the local repository,
        // so a row that only vanished from the view would fail.
        Backend.waitFor("deleted on the server", () -> bookings(server).size() == total - 1);
        assertNull(row(rows, "Zhao"));
        for (VisitorEntity kept : VisitorRepository.getInstance().queryVisitors()) {
            assertFalse("Zhao".equals(kept.visitorName));
        }
    }

    @Test
    public void bookingSendsTheVisitorAndTheRegistrationPushOpensThePass() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        VisitorAppointmentActivity book = open(VisitorAppointmentActivity.class, null);
        // The signs answer enables the plate field (VisitorPark).
        Backend.waitFor("plate enabled", () -> book.visitorPlateEdit.isFocusable());

        click(book.findViewById(R.id.btn_submit));
        // Submitting before a visiting time is chosen must raise this toast.
        assertEquals(text(R.string.please_select_visiting_time), ShadowToast.getTextOfLatestToast());

        click(book.findViewById(R.id.rl_visiting_time));
        NumberPicker day = book.visitingTimeDialog.getContentView().findViewById(R.id.choice_day_picker);
        // The day picker's listener is private, so it is read by reflection and called with old
        // value 0 and new value 1, moving the day one step ahead. The booking's start time checked
        // later must therefore lie after the present.
        Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        f.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) f.get(day)).onValueChange(day, 0, 1);
        click(book.visitingTimeDialog.getContentView().findViewById(R.id.choice_ok));
        ((EditText) book.findViewById(R.id.et_visitor_name)).setText("Sun");
        ((EditText) book.findViewById(R.id.et_visitor_plate)).setText("B30303");

        // Face photo: pick, crop, upload.
        click(book.findViewById(R.id.tv_add_photo));
        Intent picker = shadowOf(book).getNextStartedActivityForResult().intent;
        File face = new File(book.getCacheDir(), "face.png");
        // Writes a 40 by 40 PNG into the cache directory as the picked photo; try-with-resources
        // closes the stream before the file is handed on.
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(face));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(face.getPath());
        // The picker's result carries the photo both as a URI list and as a path list, under the
        // picker library's two result keys.
        shadowOf(book).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        Intent crop = shadowOf(book).getNextStartedActivityForResult().intent;
        CropPhotoActivity cropper = open(CropPhotoActivity.class, crop);
        click(cropper.rightButton);
        // The test waits on isFinishing before it reads the cropper's result code and intent and
        // passes them back to the booking screen.
        Backend.waitFor("cropped", cropper::isFinishing);
        shadowOf(book).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The test submits only after the upload status reaches 2 and the server's photo map holds
        // the resource the screen recorded.
        Backend.waitFor("uploaded", () -> book.photoResource.uploadStatus == 2);
        assertTrue(Services.of(server).photos.containsKey(book.photoResource.resource));
        click(book.findViewById(R.id.btn_submit));

        Intent started = Backend.next(VisitorDetailsActivity.class);
        assertTrue(book.isFinishing());
        assertEquals(text(R.string.appointment_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(TelvozoPref.getVisitorName().contains("Sun"));
        JSONObject booked = null;
        for (Object o : bookings(server)) {
            if ("Sun".equals(((JSONObject) o).getString("visitorName"))) {
                booked = (JSONObject) o;
            }
        }
        assertNotNull(booked);
        assertEquals("B30303", booked.getString("carNo"));
        assertEquals(1, booked.getIntValue("faceResult"));
        assertTrue(booked.getLongValue("startTime") > System.currentTimeMillis());
        // The record id extra is read with a default of 0, so a pass screen started without it
        // fails this check.
        assertEquals(booked.getLongValue("recordId"), started.getLongExtra("recordId", 0));

        // The pass is fetched by its record id and shows the password and the plate.
        VisitorDetailsActivity pass = open(VisitorDetailsActivity.class, started);
        String pwd = booked.getString("dynaPwd");
        // For example, a password "123456" must appear as "123   456". The wait ends once the pass
        // screen has fetched the record and filled the field.
        Backend.waitFor("pass", () -> (pwd.substring(0, 3) + "   " + pwd.substring(3)).equals(
                ((TextView) pass.findViewById(R.id.tv_dynamic_password)).getText().toString()));
        assertEquals("B30303", ((TextView) pass.findViewById(R.id.tv_visiting_plate)).getText().toString());
        assertEquals(View.VISIBLE, pass.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(((TextView) pass.findViewById(R.id.tv_in_and_out_of_way)).getText().toString().startsWith(text(R.string.face)));
    }
}
