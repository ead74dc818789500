/*
 * Right-button handler: entering edit mode only flips the flag, while leaving it saves the current
 * arrangement before refreshMenus reloads from MenuManager.
 */
package com.telvozo.cloud.community.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.telvozo.cloud.community.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

class MoreEditClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreEditClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editing) {
            {
                List<MenuEntity> list = new ArrayList<>();
                list.addAll(activity.commonMenus);
                list.addAll(activity.moreMenus);
                // Ids are renumbered from 1 in display order, common first: with 3 common and 2
                // other menus they get 1–3 and 4–5. The whole set then replaces MenuManager's
                // contents, and a "MORE" broadcast is sent.
                int i = 0;
                for (MenuEntity entity : list) {
                    ++i;
                    entity.id = i;
                }
                activity.menuManager.replaceAll(list);
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(new Intent("MORE"));
            }
        }
        activity.editing = !activity.editing;
        activity.refreshMenus();
    }
}
