/*
 * Sends push messages from the local backend over its TCP link and checks how the app reacts.
 * Checked reactions are houses refetched on a bind, a house dropped on an unbind, repeated and
 * expired messages ignored, and an announcement turned into a notification. Each message is an
 * "aps" JSON object whose pid begins with a send time in milliseconds. It also carries a
 * validTime, a cmd and an arg. `aps()` builds the house-change form, and the announcement message
 * is written out inline.
 */
package com.telvozo.cloud.home.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.activity.AnnouncementDetailsActivity;
import com.telvozo.cloud.house.data.HouseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push messages the server sends over the TCP link, as PushManager handles them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The pid is the time in milliseconds followed by a tail, so equal tails at the same time
     * repeat a pid. cmd 2 carries `arg.type`: type 1 refetches houses, and type 2 removes one.
     */
    static String aps(long time, String tail, int validTime, int cmd, int type) {
        return "{\"aps\":{\"pid\":\"" + time + tail + "\",\"validTime\":" + validTime + ",\"cmd\":" + cmd
                + ",\"alert\":\"house changed\",\"arg\":{\"type\":" + type + "}}}";
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void houseBoundPushRefetchesHousesAndRepeatsOrExpiredOnesAreDropped() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        // A copy of the first seeded house is changed to another device and name, and added as the
        // user's third house on the server.
        JSONObject house = (JSONObject) server.users.get(Backend.USER).getJSONArray("houses").getJSONObject(0).clone();
        house.put("deviceNo", "01020306");
        house.put("houseName", "Building 1 Room 103");
        server.users.get(Backend.USER).getJSONArray("houses").add(house);
        try {
            long now = System.currentTimeMillis();
            // Kept in a variable so the exact same message, same pid included, can be sent again
            // below.
            String bound = aps(now, "0001", 60, 2, 1);
            server.push(Backend.USER, bound);
            Backend.waitFor("third house", () -> HouseDao.getInstance().getHouseCount() == 3);
            Backend.waitFor("bound toast", () -> ShadowToast.showedToast(text(R.string.binding_success)));
            // The toast count after the bind is the baseline. Only the please-rebind toast may add
            // to it.
            int toasts = ShadowToast.shownToastCount();

            // With the house gone on the server, the type 2 refetch below leaves the phone with 2
            // houses.
            server.users.get(Backend.USER).getJSONArray("houses").remove(house);
            // The same pid again, expected to be dropped as a repeat.
            server.push(Backend.USER, bound);
            // The time is an hour back with a validTime of 60, and the test expects the message to
            // be ignored as expired.
            server.push(Backend.USER, aps(now - 3600000, "0002", 60, 2, 4));
            // A validTime of 0 with the current time is still acted on, which gives the
            // please-rebind toast and the house removal.
            server.push(Backend.USER, aps(now, "0003", 0, 2, 2));
            Backend.waitFor("rebind toast", () -> ShadowToast.showedToast(text(R.string.please_rebind)));
            Backend.waitFor("house removed", () -> HouseDao.getInstance().getHouseCount() == 2);
            // the repeated and the expired message showed nothing
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        } finally {
            // Runs even when an assertion fails, so the added house does not stay on the shared
            // server user.
            server.users.get(Backend.USER).getJSONArray("houses").remove(house);
        }
    }

    @Test
    public void anAnnouncementPushShowsANotificationThatOpensIt() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cmd 16 carries its announcement as a JSON string inside `arg.content`, hence the escaped
        // quotes. Its `cmdType` and `recordId` select the announcement.
        server.push(Backend.USER, "{\"aps\":{\"pid\":\"" + System.currentTimeMillis() + "0030\",\"validTime\":60,\"cmd\":16,"
                + "\"alert\":\"Water off on Friday\",\"arg\":{\"content\":\"{\\\"cmdType\\\":11259330,\\\"recordId\\\":7}\"}}}");
        // A match needs both the alert text as content text and a content intent aimed at
        // `AnnouncementDetailsActivity`.
        Backend.waitFor("announcement notification", () -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "Water off on Friday".equals(String.valueOf(shadowOf(n).getContentText()))
                        && AnnouncementDetailsActivity.class.getName().equals(
                                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())));
    }
}
