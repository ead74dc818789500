/*
 * Works through the property message list opened from Home's action bar. Two unread messages,
 * shown as the Gate and Property office rows, are marked read in two ways: by opening one and by
 * the swipe button of the other. Each change is checked both on the server's messages array and in
 * the unread count that TelvozoPref holds. Edit mode then goes through delete, first without a
 * selection and then with a confirmed one, until the server array is empty.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.message.activity.MessageRecordActivity;
import com.telvozo.cloud.community.message.activity.PropertyMessageDetailsActivity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.core.common.TelvozoPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Property messages: the list from Home's message button, opening, marking read and deleting on the server. */
@RunWith(RobolectricTestRunner.class)
public class PropertyMessageTest {

    /**
     * Scans the server array for the message with that recordId and returns its read flag. The
     * result is -1 when no message matches, so a wait for 1 keeps polling.
     */
    static int read(JSONArray messages, long recordId) {
        for (Object o : messages) {
            com.alibaba.fastjson.JSONObject m = (com.alibaba.fastjson.JSONObject) o;
            if (m.getLongValue("recordId") == recordId) {
                return m.getIntValue("read");
            }
        }
        return -1;
    }

    @Test
    public void messagesAreOpenedMarkedReadAndDeletedOnTheServer() throws Exception {
        // communityTab logs in and waits for the community permissions and menu, so the action
        // bar's right button is ready to open the message list.
        HomeActivity home = Screens.communityTab();
        home.getWindow().getDecorView().findViewById(R.id.actionbar_ib_right).performClick();
        MessageRecordActivity screen = Robolectric.buildActivity(MessageRecordActivity.class,
                Backend.next(MessageRecordActivity.class)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Both rows must be there before the server array and the unread count are read.
        Backend.waitFor("rows", () -> Screens.row(rows, "Gate") != null && Screens.row(rows, "Property office") != null);
        JSONArray server = Screens.serverHouse().getJSONArray("messages");
        // Both messages start unread, so the count kept in preferences is 2.
        assertEquals(2, TelvozoPref.getNewPropertyMessageQuantity());

        // Opening a message shows it and marks it read; the swipe button marks another read.
        Screens.row(rows, "Gate").findViewById(R.id.item).performClick();
        PropertyMessageDetailsActivity details = Robolectric.buildActivity(PropertyMessageDetailsActivity.class,
                Backend.next(PropertyMessageDetailsActivity.class)).setup().get();
        assertEquals("Parcel at the gate", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // Message 12 is the one behind the Gate row; its read flag changes on the server
        // asynchronously, so the test polls for it.
        Backend.waitFor("message 12 read", () -> read(server, 12) == 1);
        // Opening a message also removes the red dot from its row in the list.
        assertEquals(View.GONE, Screens.row(rows, "Gate").findViewById(R.id.iv_red_dot).getVisibility());
        Screens.row(rows, "Property office").findViewById(R.id.tv_read).performClick();
        Backend.waitFor("message 11 read", () -> read(server, 11) == 1);
        // With both messages read, the stored unread count is back to 0.
        assertEquals(0, TelvozoPref.getNewPropertyMessageQuantity());

        // Edit mode: delete needs a selection, then asks; OK deletes them all.
        screen.rightButton.performClick();
        View bottom = screen.findViewById(R.id.layout_bottom);
        // In edit mode with nothing selected, delete only shows the no_choice toast and sends
        // nothing.
        bottom.findViewById(R.id.tv_delete).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_choice), ShadowToast.getTextOfLatestToast());
        screen.leftButton.performClick();
        // After the left button, delete no longer complains and asks for confirmation with the
        // title_message text instead.
        bottom.findViewById(R.id.tv_delete).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_message), Screens.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Confirming removes every message on the server; the list then loses the Gate row and
        // hides its bottom bar.
        Backend.waitFor("messages deleted on the server", () -> server.isEmpty());
        assertNull(Screens.row(rows, "Gate"));
        assertEquals(View.GONE, bottom.getVisibility());
    }
}
