/*
 * Receives local broadcasts for AlarmActivity and applies them to its list. A
 * GET_ALARM_RECORD_DETAILS reply with code 1 is parsed into AlarmDetail records, which replace the
 * list for direction 0 or are appended for direction 1. The receiver then updates the unread count
 * and clears the activity's pending timeout and spinner tasks. NEW_ALARM_RECORD restarts the
 * refresh through initListener, and ALARM_RECORD_READ marks one record read by its id.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;

import com.telvozo.core.common.TelvozoConst;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AlarmBroadcastReceiver extends BroadcastReceiver {

    final AlarmActivity activity;

    AlarmBroadcastReceiver(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("GET_ALARM_RECORD_DETAILS".equals(intent.getAction())) {
            try {
                // The payload is the JSON string stored under the same key as the action. A reply
                // with any code other than 1 is dropped, which leaves the 10 s timeout to close
                // the spinner.
                JSONObject obj = new JSONObject(intent.getStringExtra("GET_ALARM_RECORD_DETAILS"));
                int code = obj.optInt("code");
                if (code == 1) {
                    // A reply for a direction this list does not load belongs to another screen
                    // and is ignored. Otherwise direction comes from the reply and overrides the
                    // requested one, so later finishLoading calls match this reply.
                    int direction = obj.optInt("direction");
                    if (direction != 0 && direction != 1) {
                        return;
                    }
                    activity.direction = direction;
                    List<AlarmDetail> details = JSON.parseArray(obj.optJSONArray("alarmDetails").toString(), AlarmDetail.class);
                    switch (activity.direction) {
                        case 0:
                            // A refresh replaces the adapter rows and the cache only when the
                            // reply holds records, so an empty reply keeps what is shown. The
                            // second insertDetails argument is true only for a page of PAGE_COUNT
                            // or more.
                            if (details.size() > 0 && details.size() < TelvozoConst.PAGE_COUNT) {
                                activity.alarmAdapter.insertDetails(details, false);
                                activity.alarmManager.replaceAll(details);
                            } else if (details.size() >= TelvozoConst.PAGE_COUNT) {
                                activity.alarmAdapter.insertDetails(details, true);
                                activity.alarmManager.replaceAll(details);
                            }
                            activity.recyclerView.finishLoading();
                            break;
                        case 1:
                            // A full page of older records is appended, and paging stops once
                            // alarmList reaches LIST_MAX_COUNT. A short or empty page means no
                            // older records remain, so the list is switched to no more data.
                            if (details.size() >= TelvozoConst.PAGE_COUNT) {
                                activity.alarmAdapter.appendDetails(details);
                                if (activity.alarmList.size() >= TelvozoConst.LIST_MAX_COUNT) {
                                    activity.recyclerView.setNoMoreData(true);
                                } else {
                                    activity.recyclerView.onLoadMoreComplete();
                                }
                            } else if (details.size() > 0 && details.size() < TelvozoConst.PAGE_COUNT) {
                                activity.alarmAdapter.appendDetails(details);
                                activity.recyclerView.setNoMoreData(true);
                            } else {
                                activity.recyclerView.setNoMoreData(true);
                            }
                            break;
                    }
                    activity.updateUnreadCount();
                    // Removes the 10 s AlarmTimeoutTask and any queued spinner task now that the
                    // reply is handled.
                    activity.handler.removeCallbacksAndMessages(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("NEW_ALARM_RECORD".equals(intent.getAction())) {

            // A new alarm triggers a refresh from the first record, the same as pulling down.
            activity.initListener();

        } else if ("ALARM_RECORD_READ".equals(intent.getAction())) {
            // 0 is the default for a missing extra and is ignored. Only the first record with a
            // matching id is updated, and then the unread count is recomputed.
            long recordId = intent.getLongExtra("ALARM_RECORD_READ", 0);
            if (recordId != 0) {
                for (int i = 0; i < activity.alarmList.size(); i++) {
                    AlarmDetail detail = activity.alarmList.get(i);
                    if (recordId == detail.recordId) {
                        detail.readState = 1;
                        activity.alarmAdapter.notifyDataSetChanged();
                        activity.updateUnreadCount();
                        break;
                    }
                }
            }
        }
    }
}
