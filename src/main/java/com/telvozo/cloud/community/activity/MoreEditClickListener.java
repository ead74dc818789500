package com.telvozo.cloud.community.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.telvozo.cloud.community.entity.MenuEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MoreEditClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreEditClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // On Complete, this house's own ids are handed out again in ascending order, common menus
        // first, then more menus, so the stored order follows the edit and no other house's rows
        // are overwritten; the result is saved and a MORE broadcast is sent.
        if (activity.editing) {
            {
                List<MenuEntity> list = new ArrayList<>();
                list.addAll(activity.commonMenus);
                list.addAll(activity.moreMenus);
                List<Long> ids = new ArrayList<>();
                for (MenuEntity entity : list) {
                    ids.add(entity.id);
                }
                Collections.sort(ids);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).id = ids.get(i);
                }
                activity.menuManager.replaceAll(list);
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(new Intent("MORE"));
            }
        }
        // Each click switches between Edit and Complete.
        activity.editing = !activity.editing;
        activity.refreshMenus();
    }
}
