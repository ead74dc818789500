/*
 * Robolectric tests for the settings screens: family members of the current room, the download
 * page the About screen stores, and the BLE unlock option. The member test edits the server's
 * house JSON to make the account the room's main account, moves between the list and detail
 * activities through their result intents, and restores the server's JSON in finally. The unlock
 * test reads the option back from TelvozoPref and the command sent to BTScanService from the
 * started-service queue.
 */
package com.telvozo.cloud.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.common.TelvozoPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Family members of the current room (list, add, delete), the About page's download address, the BLE unlock option. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A second account that must exist in the server's users, since the member test adds it to the
     * current room and later reads its houses.
     */
    static final String OTHER = "13800000002";

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void waitToast(int id) {
        Backend.waitFor(text(id), () -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Finds a user's house by deviceNo and returns null when the user has none, which the member
     * test uses to prove that a deleted member lost the room.
     */
    static JSONObject room(JSONObject user, String deviceNo) {
        for (Object o : user.getJSONArray("houses")) {
            if (deviceNo.equals(((JSONObject) o).getString("deviceNo"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Builds the row through the adapter with no recycled view, and appends " main" when tv_main
     * is visible; the owner's row reads as Backend.USER followed by " main".
     */
    static String row(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.tv_name)).getText()
                + (v.findViewById(R.id.tv_main).getVisibility() == View.VISIBLE ? " main" : "");
    }

    @Test
    public void ownerAddsAndDeletesAMember() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // The room is found by the device number of the house stored locally, so the server's copy
        // and the app's copy describe the same room.
        String deviceNo = HouseDao.getInstance().getLastHouse().deviceNo;
        JSONObject own = room(server.users.get(Backend.USER), deviceNo);
        int ownType = own.getIntValue("appMemberType");
        // the server made this account the room's main account after the app stored its houses
        own.put("appMemberType", 0);
        ActivityController<FamilyMemberActivity> screen = Robolectric.buildActivity(FamilyMemberActivity.class);
        ActivityController<FamilyMemberDetailsActivity> detailScreen = null;
        try {
            FamilyMemberActivity family = screen.setup().get();
            ListView list = (ListView) family.findViewById(R.id.lv);
            // At first the list must hold only the owner, a count of 1.
            Backend.waitFor("member list", () -> list.getAdapter().getCount() == 1);
            assertEquals(Backend.USER + " main", row(list, 0));
            // The add button is shown to a main account, and the local house must also show member
            // type 0.
            assertEquals(View.VISIBLE, family.addButton.getVisibility());
            assertEquals(0, HouseDao.getInstance().getLastHouse().appMemberType);

            family.addButton.performClick();
            // The started intent is taken from the activity's shadow, so the detail screen can be
            // built from it and its result delivered back later.
            Intent add = shadowOf(family).getNextStartedActivityForResult().intent;
            detailScreen = Robolectric.buildActivity(FamilyMemberDetailsActivity.class, add);
            FamilyMemberDetailsActivity details = detailScreen.setup().get();
            ((EditText) details.findViewById(R.id.etPhone)).setText("13999999999");
            details.findViewById(R.id.btnAdd).performClick();
            // A number with no account must be refused with account_not_registered, before the
            // known number is tried.
            waitToast(R.string.account_not_registered);
            ((EditText) details.findViewById(R.id.etPhone)).setText(OTHER);
            ((EditText) details.findViewById(R.id.etName)).setText("Li Lei");
            details.findViewById(R.id.btnAdd).performClick();
            waitToast(R.string.successfully_added);
            assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
            // The server records the new member on OTHER's own copy of the room, under
            // member.name.
            assertEquals("Li Lei", room(server.users.get(OTHER), deviceNo).getJSONObject("member").getString("name"));

            // Delivering RESULT_OK for the add intent is what makes the list reload, bringing the
            // count to 2.
            shadowOf(family).receiveResult(add, Activity.RESULT_OK, null);
            Backend.waitFor("two members", () -> list.getAdapter().getCount() == 2);
            assertEquals(Backend.USER + " main", row(list, 0));
            assertEquals(OTHER, row(list, 1));

            // Clicking position 1, the new member, starts the detail screen again as an edit
            // intent.
            list.performItemClick(null, 1, 1);
            Intent edit = shadowOf(family).getNextStartedActivityForResult().intent;
            // The add screen is destroyed before its controller variable is reused for the edit
            // screen.
            detailScreen.destroy();
            detailScreen = Robolectric.buildActivity(FamilyMemberDetailsActivity.class, edit);
            details = detailScreen.setup().get();
            // In edit mode btnAdd serves as the delete button, which the label check confirms.
            Button delete = (Button) details.findViewById(R.id.btnAdd);
            assertEquals(text(R.string.delete), delete.getText().toString());
            assertEquals("Li Lei", ((EditText) details.findViewById(R.id.etName)).getText().toString());
            delete.performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            // Deleting asks through a platform AlertDialog; its positive button confirms.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitToast(R.string.successfully_delete);
            assertNull(room(server.users.get(OTHER), deviceNo));
        } finally {
            screen.destroy();
            if (detailScreen != null) {
                detailScreen.destroy();
            }
            own.put("appMemberType", ownType);
            // Removes the room from OTHER in case the delete did not happen; when it already has,
            // room returns null and removing null changes nothing.
            server.users.get(OTHER).getJSONArray("houses").remove(room(server.users.get(OTHER), deviceNo));
        }
    }

    @Test
    public void aboutStoresTheServersDownloadPage() throws Exception {
        Backend.start();
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The About screen must store the server's download page in TelvozoPref, without any
        // click.
        Backend.waitFor("download page", () -> "https://localhost/app/downloadPage".equals(TelvozoPref.getAppDownloadUrl()));
    }

    @Test
    public void unlockOptionIsStoredAndTheBleScannerToldOfEachChange() throws Exception {
        Backend.start();
        // Starting from option 0 makes the values that follow predictable: shake gives 1, auto
        // gives 2, and auto again clears back to 0.
        TelvozoPref.setUnlockOption(0);
        UnlockOptionActivity option = Robolectric.buildActivity(UnlockOptionActivity.class).setup().get();
        CheckBox shake = (CheckBox) option.findViewById(R.id.cbUnlockBleShake);
        CheckBox approach = (CheckBox) option.findViewById(R.id.cbUnlockBleAuto);
        option.findViewById(R.id.llUnlockBleShake).performClick();
        assertEquals(1, TelvozoPref.getUnlockOption());
        // Each change also starts BTScanService; after the shake click the last type extra sent
        // must be 5.
        assertEquals(5, lastScannerCommand());
        option.findViewById(R.id.llUnlockBleAuto).performClick();
        assertEquals(2, TelvozoPref.getUnlockOption());
        // Choosing auto unchecks shake, so the two options exclude each other.
        assertFalse(shake.isChecked());
        option.findViewById(R.id.llUnlockBleAuto).performClick();
        assertEquals(0, TelvozoPref.getUnlockOption());
        assertFalse(approach.isChecked());
        // The last change must also show the setting_succ toast.
        assertEquals(text(R.string.setting_succ), ShadowToast.getTextOfLatestToast());
    }

    /** The type extra of the last start of the BLE scan service. */
    static int lastScannerCommand() {
        // Stays -1 when no BTScanService start is queued, and likewise when the intent lacks a
        // type extra.
        int type = -1;
        // Every queued service start is drained, so a later call sees only services started after
        // this one, and the last BTScanService intent wins.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(BTScanService.class.getName())) {
                type = i.getIntExtra("type", -1);
            }
        }
        return type;
    }
}
