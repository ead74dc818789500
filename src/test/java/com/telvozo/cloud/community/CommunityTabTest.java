/*
 * Covers the community tab on the home screen and the more screen that edits the home service
 * menu. Menu cells are found by type through MenuManager's menu list, whose indices are used as
 * the grid's adapter positions. The tests check the announcement strip and which services open.
 * They check which services show a not-open mark or a permission toast, and that syncing the call
 * book stores the server's id as the start id. They also check that moving a service onto the home
 * menu updates both the grid and the stored main menus. Server data and stored menus that a test
 * changes are put back in finally blocks.
 */
package com.telvozo.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Community;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.activity.AnnouncementListActivity;
import com.telvozo.cloud.community.activity.MoreActivity;
import com.telvozo.cloud.community.alarm.activity.AlarmActivity;
import com.telvozo.cloud.community.calllift.activity.CallLiftActivity;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.core.common.TelvozoPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The community tab: announcements, the service menu with the server's permissions, and editing the menus. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The grid cell of the menu of this type (its position in the stored main menus). */
    static View menu(RecyclerView grid, List<MenuEntity> menus, int type) {
        Screens.row(grid, "");
        // Returns the cell at the index of the first menu with the type, or null when none has it.
        // The grid must have laid out that position, since findViewHolderForAdapterPosition
        // returns null for one it has not.
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).type == type) {
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    @Test
    public void tabShowsNewestAnnouncementsAndOpensTheServicesTheServerEnabled() throws Exception {
        HomeActivity home = Screens.communityTab();
        RecyclerView announcements = home.findViewById(R.id.rv_community_announcement);
        // Three announcements from the server; with rows present, the empty label is gone.
        Backend.waitFor("announcements", () -> announcements.getAdapter().getItemCount() == 3);
        assertNotNull(Screens.row(announcements, "Garden Court summer fair"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_announcement_empty).getVisibility());

        RecyclerView grid = home.findViewById(R.id.rv_menu);
        List<MenuEntity> menus = MenuManager.getInstance().getMenusWithMore();
        // Type 5 is the cell that starts the alarm screen; the wait lasts until the server's
        // permissions clear its not-open mark.
        Backend.waitFor("alarm menu enabled", () -> menu(grid, menus, 5).findViewById(R.id.iv_not_open).getVisibility() != View.VISIBLE);
        menu(grid, menus, 5).performClick();
        assertNotNull(Backend.next(AlarmActivity.class));

        // The fee service is switched off by the server; the car lock needs the house's "cloud_park" permission.
        assertEquals(View.VISIBLE, menu(grid, menus, 9).findViewById(R.id.iv_not_open).getVisibility());
        menu(grid, menus, 9).performClick();
        assertEquals(text(R.string.function_not_enabled), ShadowToast.getTextOfLatestToast());
        // Type 6 is not checked for a not-open mark; its click alone is expected to show the
        // permission tip.
        menu(grid, menus, 6).performClick();
        assertEquals(text(R.string.no_permission_tips), ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.tv_more).performClick();
        assertNotNull(Backend.next(AnnouncementListActivity.class));
    }

    @Test
    public void callBookSyncKeepsTheServersNewestEntry() throws Exception {
        // Adds a call-book entry with id 5 to the server. Opening the tab runs the sync, and the
        // wait ends once the stored start id equals 5.
        JSONArray books = Community.of(Backend.start()).data.getJSONArray("callBooks");
        JSONObject desk = new JSONObject();
        desk.put("id", 5);
        desk.put("name", "Property desk");
        desk.put("phone", "075500000001");
        books.add(desk);
        try {
            Screens.communityTab();
            Backend.waitFor("start id", () -> TelvozoPref.getIPPBXStartId() == 5);
        } finally {
            books.remove(desk);
        }
    }

    @Test
    public void moreScreenMovesAServiceToTheHomeMenu() throws Exception {
        HomeActivity home = Screens.communityTab();
        RecyclerView grid = home.findViewById(R.id.rv_menu);
        List<MenuEntity> menus = MenuManager.getInstance().getMenusWithMore();
        try {
            // Kept in a helper so the finally block clears the stored menus whether or not editing
            // succeeds, and the edit does not carry over to later tests.
            editMenus(grid, menus);
        } finally {
            MenuManager.getInstance().clearAll();
        }
    }

    private static void editMenus(RecyclerView grid, List<MenuEntity> menus) throws Exception {
        // Type 7 is the cell that starts the more screen.
        menu(grid, menus, 7).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Backend.next(MoreActivity.class)).setup().get();

        // Outside edit mode a service opens. In edit mode the home menu takes at most 7: the cloud intercom
        // goes down, the lift moves up, and complete stores it.
        RecyclerView services = more.findViewById(R.id.smrv_more_service);
        RecyclerView common = more.findViewById(R.id.smrv);
        // Outside edit mode, a tap on the 呼梯 row starts the lift screen, checked by its intent.
        Screens.row(services, "呼梯").performClick();
        assertNotNull(Backend.next(CallLiftActivity.class));
        // The right button enters edit mode here; the second press below is the complete that
        // stores the change.
        more.rightButton.performClick();
        // Adding while the common list is full is refused with a tip toast, so 云对讲 has to leave
        // the common list first.
        Screens.row(services, "呼梯").findViewById(R.id.iv_add_remove).performClick();
        assertEquals(text(R.string.add_common_services_tips), ShadowToast.getTextOfLatestToast());
        Screens.row(common, "云对讲").findViewById(R.id.iv_add_remove).performClick();
        Screens.row(services, "呼梯").findViewById(R.id.iv_add_remove).performClick();
        // After the move, the 呼梯 row has left the services list and appears in the common list.
        assertNull(Screens.row(services, "呼梯"));
        assertNotNull(Screens.row(common, "呼梯"));
        more.rightButton.performClick();

        // After complete, the home grid shows 呼梯 in place of 云对讲, and the stored main menus must
        // include a menu of type 2.
        Backend.waitFor("lift on the home menu", () -> Screens.row(grid, "呼梯") != null);
        assertNull(Screens.row(grid, "云对讲"));
        assertTrue(MenuManager.getInstance().getMainMenus().stream().anyMatch(m -> m.type == 2));
    }
}
