/*
 * Applies server replies and refresh requests to AnnouncementListActivity. An ANNOUNCEMENT
 * broadcast with code 1 either replaces the whole list (direction 0) or appends a page (direction
 * 1), then clears the handler so the pending timeout and completion tasks never run.
 * REFRESH_ANNOUNCEMENT empties the list and starts a first-page query. Nothing is done once the
 * activity is finishing.
 */
package com.telvozo.cloud.community.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.entity.AnnouncementEntity;

import com.telvozo.core.common.TelvozoConst;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ListReceiver extends BroadcastReceiver {
    final AnnouncementListActivity activity;

    ListReceiver(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(activity.isFinishing()) {
            return;
        }
        if ("ANNOUNCEMENT".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("ANNOUNCEMENT"));
                if (json.optInt("code") == 1) {
                    // A reply for a direction this list does not load belongs to another screen
                    // and is ignored. Otherwise the reply's direction replaces the local one, so a
                    // later finishLoading follows what was answered.
                    int direction = json.optInt("direction");
                    if (direction != 0 && direction != 1) {
                        return;
                    }
                    activity.direction = direction;
                    List<AnnouncementEntity> list = JSON.parseArray(json.optJSONArray("noticeRecords").toString(),
                            AnnouncementEntity.class);
                    switch (activity.direction) {
                        case 0:
                            // replaceAll stores the new first page in AnnouncementManager, and its
                            // result is what the adapter shows.
                            activity.adapter.refreshList(activity.announcementManager.replaceAll(list), true);
                            activity.listView.finishLoading();
                            break;
                        case 1:
                            // A full page means more may follow; paging still stops once the shown
                            // total reaches LIST_MAX_COUNT.
                            if (list.size() >= TelvozoConst.PAGE_COUNT) {
                                activity.adapter.addList(list);
                                if (activity.announcements.size() >= TelvozoConst.LIST_MAX_COUNT) {
                                    activity.listView.setNoMoreData(true);
                                } else {
                                    activity.listView.onLoadMoreComplete();
                                }
                            } else if (list.size() > 0 && list.size() < TelvozoConst.PAGE_COUNT) {
                                activity.adapter.addList(list);
                                activity.listView.setNoMoreData(true);
                            } else {
                                activity.listView.setNoMoreData(true);
                            }
                            break;
                        default:
                            break;
                    }
                    activity.handler.removeCallbacksAndMessages(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("REFRESH_ANNOUNCEMENT".equals(intent.getAction())) {
            // The list is emptied and the adapter notified before the query, so stale items are
            // not shown while it runs.
            activity.announcements.clear();
            activity.adapter.notifyDataSetChanged();
            activity.initListener();
        }

    }
}
