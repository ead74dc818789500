/*
 * Handles the alarm record detail response broadcast. It parses the JSON and shows the first
 * record in the owning activity. It then marks that record read in the local store and sends a
 * message status update for it. Finally it recounts unread records for the current house, saves
 * the count, sets the alarm menu red dot and announces the change with two local broadcasts.
 * Responses other than code 1 with direction -1 and at least one detail are ignored without
 * feedback.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.alarm.store.AlarmDataManager;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.common.TelvozoPref;

import com.telvozo.core.common.TelvozoType;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警记录详情广播接收器
 */
class AlarmRecordDetailsReceiver extends BroadcastReceiver {
    final AlarmRecordDetailsActivity activity;

    AlarmRecordDetailsReceiver(AlarmRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing runs once the activity is destroyed, so no view, dialog or handler is touched
        // after teardown.
        if (activity.isDestroyed()) {
            return;
        }

        String action = intent.getAction();
        if ("GET_ALARM_RECORD_DETAILS".equals(action)) {
            try {
                JSONObject object = new JSONObject(intent.getStringExtra("GET_ALARM_RECORD_DETAILS"));
                int code = object.optInt("code");
                int direction = object.optInt("direction");
                // optInt returns 0 for a missing key, so a response lacking either field fails
                // this check and is dropped.
                if (code == 1 && direction == -1) {
                    List<AlarmDetail> list = JSON.parseArray(object.optJSONArray("alarmDetails").toString(), AlarmDetail.class);
                    if (list.size() > 0) {
                        // Only the first parsed detail is used; any further entries are ignored.
                        activity.alarmDetail = list.get(0);
                        activity.showDetail();
                        activity.progressDialog.cancel();
                        // A null token removes every pending callback and message on the
                        // activity's handler, so nothing queued before the detail arrived runs
                        // afterwards.
                        activity.handler.removeCallbacksAndMessages(null);
                        // 标记已读
                        AlarmDataManager.getInstance().markRead(activity.alarmDetail);
                        MessageStatusCommand.updateMessageStatus(HouseDao.getInstance().getLastHouse(), activity.alarmDetail.recordId, TelvozoType.PropertyRecordType.ALARM_RECORD, 1, 0);
                        Intent readIntent = new Intent("ALARM_RECORD_READ");
                        // Listeners identify which record was read by the recordId in this extra.
                        readIntent.putExtra("ALARM_RECORD_READ", activity.alarmDetail.recordId);
                        activity.broadcastManager.sendBroadcast(readIntent);

                        // 更新未读告警记录数量
                        List<AlarmDetail> all = AlarmDataManager.getInstance().getAll();
                        int count = 0;
                        for (int i = 0; i < all.size(); i++) {
                            if (all.get(i).readState == 0) {
                                count++;
                            }
                        }
                        TelvozoPref.setUnreadAlarmRecordQuantity(count);
                        MenuManager.getInstance().setRedDot(TelvozoType.MenuType.ALARM, count > 0);
                        // This is sent last so receivers see the saved count and red dot state
                        // already updated.
                        activity.broadcastManager.sendBroadcast(new Intent("MORE"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
