/*
 * Receives VISITOR_LIST broadcasts for the visitor details screen and parses the JSON string
 * carried under the same key. When code is 1 and direction is -1, the first element of
 * visitRecords becomes the activity's visitorEntity and is shown. The loading dialog is then
 * closed and every pending callback on the activity's handler is removed, including the
 * NetworkTimeoutRunnable.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收访客列表广播
 */
class VisitorDetailsReceiver extends BroadcastReceiver {

    final VisitorDetailsActivity activity;

    VisitorDetailsReceiver(VisitorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("VISITOR_LIST".equals(intent.getAction())) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("VISITOR_LIST"));
                // optInt yields 0 for an absent key, so a payload missing code fails this check.
                if (1 == jsonObject.optInt("code") &&
                        -1 == jsonObject.optInt("direction")) {
                    List<VisitorEntity> visitorEntities = JSON.parseArray(jsonObject.optJSONArray("visitRecords").toString(),
                            VisitorEntity.class);
                    // An empty record list leaves the loading dialog open and the timeout pending.
                    if (visitorEntities.size() > 0) {
                        activity.visitorEntity = visitorEntities.get(0);
                        activity.showVisitorEntity();
                        // 停止加载Dialog
                        activity.loadingDialog.cancel();
                        // 取消超时任务
                        activity.handler.removeCallbacksAndMessages(null);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the pending timeout still closes the dialog
                // later.
                e.printStackTrace();
            }
        }
    }
}
