/*
 * Listens for MESSAGE broadcasts on the details screen and acts only on replies to a single-record
 * query. The first returned record replaces the activity's message and is shown. The loading
 * dialog closes and the pending timeout is removed. The record is then marked read both locally
 * and on the server, the list screen is told which record was read, and the stored unread count is
 * recomputed from the recent messages in PropertyMessageDao.
 */
package com.telvozo.cloud.community.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.cloud.community.message.dao.PropertyMessageDao;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.common.TelvozoPref;

import com.telvozo.core.common.TelvozoType;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DetailReceiver extends BroadcastReceiver {
  final PropertyMessageDetailsActivity activity;

  DetailReceiver(PropertyMessageDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    //收到消息列表
    if ("MESSAGE".equals(intent.getAction())) {
      try {
        JSONObject json = new JSONObject(intent.getStringExtra("MESSAGE"));
        // 只有direction为-1的时候才是查询单条的返回
        if (json.optInt("code") == 1 && json.optInt("direction") == -1) {
          // fastjson maps the messageDetails array onto entities; an empty array leaves the screen
          // as it is, with the loading dialog and the timeout still pending.
          List<PropertyMessageEntity> messages = JSON.parseArray(json.optJSONArray("messageDetails").toString(), PropertyMessageEntity.class);
          if (messages.size() > 0) {
            activity.message = messages.get(0);
            activity.showMessage();
            activity.loadingDialog.cancel();
            // Removes every pending callback, which drops the DetailTimeoutTask posted in
            // requestDetail, so no timeout toast follows a reply that arrived in time.
            activity.handler.removeCallbacksAndMessages(null);

            // 设为已读
            PropertyMessageDao.getInstance().markRead(activity.message);
            MessageStatusCommand.updateMessageStatus(HouseDao.getInstance().getLastHouse(), activity.message.recordId, TelvozoType.PropertyRecordType.PROPERTY_MESSAGE_RECORD, 1, 0);

            // 通知消息页面
            Intent refreshIntent = new Intent("PROPERTY_MESSAGE_READ");
            // MessageReceiver on the list screen matches this recordId against its entries and
            // sets that entry to read.
            refreshIntent.putExtra("PROPERTY_MESSAGE_READ", activity.message.recordId);
            activity.localBroadcastManager.sendBroadcast(refreshIntent);
            List<PropertyMessageEntity> messageEntities = PropertyMessageDao.getInstance().loadRecent();
            // Counts stored entries whose read is 0; for stored read values 0, 1, 0 the saved
            // quantity is 2.
            int unreadCount = 0;
            for (int i = 0; i < messageEntities.size(); i++) {
              if (messageEntities.get(i).read == 0) {
                unreadCount++;
              }
            }
            TelvozoPref.setNewPropertyMessageQuantity(unreadCount);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
