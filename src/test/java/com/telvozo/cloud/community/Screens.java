package com.telvozo.cloud.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;
import backend.Community;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.house.data.HouseDao;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

/** Test support for the community screens: Home on its community tab, rows of lists, dialog texts. */
final class Screens {

    private Screens() {
    }

    /** Logs in and shows Home's community tab, as the top activity, until the permissions arrived. */
    static HomeActivity communityTab() throws Exception {
        HomeActivity home = Backend.logIn();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(home, HomeActivity.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        home.findViewById(R.id.home_tab_community).performClick();
        Backend.waitFor("function permissions", () -> FunctionalAuthorityManager.getInstance().getBySign("Public") != null
                && home.findViewById(R.id.rv_menu) != null);
        return home;
    }

    /** The server's state of the current house. */
    static JSONObject serverHouse() throws Exception {
        BackendServer server = Backend.start();
        return Community.of(server).house(HouseDao.getInstance().getLastHouse().deviceNo);
    }

    /** Lays the list out and returns its row that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks and runs what the click posted: ButterKnife takes the next click only after that. Its
     * static "enabled" flag is set first, since a test that ended before the post ran leaves it off.
     */
    static void click(View v) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        v.performClick();
        Backend.waitFor("click", () -> true);
    }

    /**
     * The message of the latest shown dialog (the app's LoadingDialog and ConfirmDialog), also when
     * its timer closed it already.
     */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) {
            return null;
        }
        TextView message = d.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
