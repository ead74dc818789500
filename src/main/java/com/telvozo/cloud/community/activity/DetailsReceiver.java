/*
 * Handles the single-record reply for AnnouncementDetailsActivity: only a success code with
 * direction -1 is taken, and the first record of noticeRecords becomes the shown announcement.
 */
package com.telvozo.cloud.community.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.entity.AnnouncementEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DetailsReceiver extends BroadcastReceiver {
    final AnnouncementDetailsActivity activity;

    DetailsReceiver(AnnouncementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ANNOUNCEMENT".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("ANNOUNCEMENT"));
                if (json.optInt("code") == 1 && json.optInt("direction") == -1) {
                    List<AnnouncementEntity> list = JSON.parseArray(json.optJSONArray("noticeRecords").toString(),
                            AnnouncementEntity.class);
                    // An empty result changes nothing here, so the dialog stays until
                    // DetailsTimeoutTask fires and reports the network as unreachable.
                    if (list.size() > 0) {
                        activity.announcement = list.get(0);
                        activity.showDetail();
                        activity.loadingDialog.cancel();
                        // Removing the handler's messages drops the pending timeout, which would
                        // otherwise close the already closed dialog and toast an error.
                        activity.handler.removeCallbacksAndMessages(null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
