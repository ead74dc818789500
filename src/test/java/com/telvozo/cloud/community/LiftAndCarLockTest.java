/*
 * Checks two community services that send commands to the test server and report the outcome in a
 * dialog. The lift test checks the house's building number and expects a calling dialog with the
 * button disabled while the request is out. It then counts the new entry in the server's
 * liftCalls. The car lock test locks and unlocks space 0101 and reads the server's carLocks map.
 * It then removes space B10102 from the house, expects the lock to be refused, and restores the
 * space in a finally block.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.calllift.activity.CallLiftActivity;
import com.telvozo.cloud.community.carlock.activity.SmartCarLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calling the lift to the house's floor, and locking and unlocking a parking-space lock, through the server. */
@RunWith(RobolectricTestRunner.class)
public class LiftAndCarLockTest {

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void liftIsCalledForTheHousesBuilding() throws Exception {
        Backend.logIn();
        JSONArray calls = Screens.serverHouse().getJSONArray("liftCalls");
        // Counted before the call, so the check after it is exactly one more, whatever entries
        // earlier tests left.
        int before = calls.size();
        CallLiftActivity lift = Robolectric.buildActivity(CallLiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CallLiftActivity.class)).setup().get();
        // The label is the house's building number, 03, followed by the building word.
        assertEquals("03" + text(R.string.building), ((TextView) lift.findViewById(R.id.tv_home_floor)).getText().toString());
        lift.findViewById(R.id.btn_call_lift).performClick();
        // Until the server answers, the dialog reads the calling text and the button is disabled,
        // so a second call cannot be sent meanwhile.
        assertEquals(text(R.string.calling_lift), Screens.dialogMessage());
        assertFalse(lift.findViewById(R.id.btn_call_lift).isEnabled());
        Backend.waitFor("answer", () -> text(R.string.call_lift_succeed).equals(Screens.dialogMessage()));
        assertEquals(before + 1, calls.size());
        // The button is enabled again once the success message has replaced the calling one.
        assertTrue(lift.findViewById(R.id.btn_call_lift).isEnabled());
    }

    @Test
    public void carLocksAreListedLockedAndUnlocked() throws Exception {
        Backend.logIn();
        JSONObject house = Screens.serverHouse();
        SmartCarLockActivity screen = Robolectric.buildActivity(SmartCarLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmartCarLockActivity.class)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.smart_car_lock_list);
        // Rows are found by their space number; both must be listed before any command is sent.
        Backend.waitFor("cars", () -> Screens.row(rows, "0101") != null && Screens.row(rows, "0102") != null);

        Screens.click(Screens.row(rows, "0101").findViewById(R.id.car_lock));
        Backend.waitFor("locked", () -> text(R.string.locked_car_success).equals(Screens.dialogMessage()));
        // carLocks is keyed by the full space number: the row shown as 0101 maps to B10101, with 1
        // after locking and 0 after unlocking.
        assertEquals(1, house.getJSONObject("carLocks").getIntValue("B10101"));
        Screens.click(Screens.row(rows, "0101").findViewById(R.id.car_unlock));
        Backend.waitFor("unlocked", () -> text(R.string.unlocked_car_success).equals(Screens.dialogMessage()));
        assertEquals(0, house.getJSONObject("carLocks").getIntValue("B10101"));

        // A space the property no longer has fails.
        house.getJSONArray("carNos").remove("B10102");
        // With B10102 removed from the house's spaces, the lock must fail, and no carLocks entry
        // may be written for it.
        try {
            Screens.click(Screens.row(rows, "0102").findViewById(R.id.car_lock));
            Backend.waitFor("lock refused", () -> text(R.string.locked_car_failed).equals(Screens.dialogMessage()));
            assertFalse(house.getJSONObject("carLocks").containsKey("B10102"));
        } finally {
            // Adds the space back so the house's space list matches the seed for other tests.
            house.getJSONArray("carNos").add("B10102");
        }
    }
}
