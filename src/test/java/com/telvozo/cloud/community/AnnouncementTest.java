/*
 * Checks the announcement screens against the test server's community data. The first test opens
 * the list from the community tab's more link, waits for the server's rows, and opens one row's
 * details from the intent its click starts. The second adds an announcement with two comma-joined
 * photo paths to the server and opens details from a record id alone. It checks the fetched text
 * and the intent the photo viewer receives. The added entry is removed in a finally block so the
 * shared server data is left as it was.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.activity.AnnouncementDetailsActivity;
import com.telvozo.cloud.community.activity.AnnouncementListActivity;
import com.telvozo.cloud.home.activity.ViewPhotosActivity;

import backend.Community;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Announcements: the list screen, a row's details, and the details a notification opens by record id. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Test
    public void listShowsTheServersAnnouncementsAndARowOpensItsDetails() throws Exception {
        Screens.communityTab().findViewById(R.id.tv_more).performClick();
        // Built from the intent that the more link started, so any extras the tab adds reach the
        // list.
        AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class,
                Backend.next(AnnouncementListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_announcement);
        // Once one seeded title shows, the second is checked without another wait.
        Backend.waitFor("rows", () -> Screens.row(rows, "Water off on Friday") != null);
        assertNotNull(Screens.row(rows, "Lift inspection"));

        Screens.row(rows, "Lift inspection").performClick();
        Intent open = Backend.next(AnnouncementDetailsActivity.class);
        AnnouncementDetailsActivity details = Robolectric.buildActivity(AnnouncementDetailsActivity.class, open).setup().get();
        // The details show the clicked row's theme and content exactly as the server has them.
        assertEquals("Lift inspection", ((TextView) details.findViewById(R.id.tv_theme)).getText().toString());
        assertEquals("The lifts of Building 2 are inspected on Saturday morning.",
                ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void detailsByRecordIdAskTheServerForThatOneAnnouncement() throws Exception {
        Backend.logIn();
        // recordId must match the extra on the intent below, because the details screen looks the
        // announcement up on the server by that id.
        JSONObject added = new JSONObject();
        added.put("recordId", 7);
        added.put("createTime", System.currentTimeMillis());
        added.put("theme", "Gate repainted");
        added.put("content", "The main gate is repainted on Monday.");
        // Two paths joined by a comma; the viewer later receives them split into a two-entry list
        // in the same order.
        added.put("photoUrl", "/sdcard/gate1.jpg,/sdcard/gate2.jpg");
        // Added straight to the server's array; the finally block removes this same object.
        Community.of(Backend.start()).data.getJSONArray("announcements").add(added);
        try {
            Intent push = new Intent(RuntimeEnvironment.getApplication(), AnnouncementDetailsActivity.class);
            push.putExtra("recordId", 7L);
            AnnouncementDetailsActivity details = Robolectric.buildActivity(AnnouncementDetailsActivity.class, push).setup().get();
            TextView theme = details.findViewById(R.id.tv_theme);
            // The theme stays empty until the server answers, so the wait polls for any text.
            Backend.waitFor("theme", () -> theme.getText().length() > 0);
            assertEquals("Gate repainted", theme.getText().toString());
            assertEquals("The main gate is repainted on Monday.", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());

            // Its photos are listed; a tap opens the viewer at that photo.
            RecyclerView photos = details.findViewById(R.id.rv_photo);
            assertEquals(View.VISIBLE, photos.getVisibility());
            Screens.row(photos, "");
            // Position 1 is the second photo; the viewer must open at that index and still get the
            // full list.
            photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
            Intent viewer = Backend.next(ViewPhotosActivity.class);
            assertEquals(Arrays.asList("/sdcard/gate1.jpg", "/sdcard/gate2.jpg"), viewer.getStringArrayListExtra("photoUrls"));
            // The -1 default makes a missing position extra fail the check instead of reading as
            // 0.
            assertEquals(1, viewer.getIntExtra("position", -1));
        } finally {
            Community.of(Backend.start()).data.getJSONArray("announcements").remove(added);
        }
    }
}
