/*
 * Receives the list screen's local broadcasts and keeps MessageRecordActivity in step with them.
 * Successful MESSAGE replies for refresh or load more are merged into the adapter, refresh results
 * are also saved through the DAO, and the matching indicator ends. NEW_PROPERTY_MESSAGE starts a
 * fresh refresh through initListener, and PROPERTY_MESSAGE_READ marks one listed record as read.
 * After a handled list reply, the unread count is stored again and every pending handler callback,
 * including the load timeout, is removed.
 */
package com.telvozo.cloud.community.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;

import com.telvozo.core.common.TelvozoConst;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MessageReceiver extends BroadcastReceiver {
  final MessageRecordActivity activity;

  MessageReceiver(MessageRecordActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    // A broadcast that arrives while the activity is finishing is dropped.
    if (activity.isFinishing()) {
      return;
    }
    //收到消息列表
    if ("MESSAGE".equals(intent.getAction())) {
      try {
        JSONObject json = new JSONObject(intent.getStringExtra("MESSAGE"));
        if (json.optInt("code") == 1) {
          // A reply for a direction this list does not load belongs to another screen and is
          // ignored. Otherwise the reply's direction replaces the activity's, so later paging
          // and finishLoading follow the reply.
          int direction = json.optInt("direction");
          if (direction != 0 && direction != 1) {
            return;
          }
          activity.direction = direction;
          List<PropertyMessageEntity> messages = JSON.parseArray(json.optJSONArray("messageDetails").toString(), PropertyMessageEntity.class);
          switch (activity.direction) {
            case 0:
              if (messages.size() > 0 && messages.size() < TelvozoConst.PAGE_COUNT) {
                //有新消息但是少于每页条数
                activity.adapter.refreshRecords(messages, false);
                activity.messageManager.saveAll(messages);
              } else if (messages.size() >= TelvozoConst.PAGE_COUNT) {
                //有新消息并且不少于每页条数
                activity.adapter.refreshRecords(messages, true);
                activity.messageManager.saveAll(messages);
              }
              // The refresh indicator stops in every refresh case, including an empty reply that
              // changed neither the list nor the stored messages.
              activity.recyclerView.finishLoading();
              break;
            case 1:
              if (messages.size() >= TelvozoConst.PAGE_COUNT) {
                //继续加载并且返回条数等于每页条数，说明可能还有更多，恢复加载更多
                activity.adapter.appendRecords(messages);
                // Even a full page ends paging once the list has reached LIST_MAX_COUNT entries.
                if (activity.messages.size() >= TelvozoConst.LIST_MAX_COUNT) {
                  activity.recyclerView.setNoMoreData(true);
                } else {
                  activity.recyclerView.onLoadMoreComplete();
                }
              } else if (messages.size() > 0 && messages.size() < TelvozoConst.PAGE_COUNT) {
                //继续加载并且返回条数小于每页条数，说明没有更多，锁定加载更多
                activity.adapter.appendRecords(messages);
                activity.recyclerView.setNoMoreData(true);
              } else {
                //就算没有也要显示我们到底了
                activity.recyclerView.setNoMoreData(true);
              }
              break;
            default:
              break;
          }
          activity.updateUnreadCount();
          // Cancels the pending LoadTimeoutTask so its toast does not follow a reply that arrived
          // in time.
          activity.handler.removeCallbacksAndMessages(null);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if ("NEW_PROPERTY_MESSAGE".equals(intent.getAction())) {
      //有新的推送
      activity.initListener();
    } else if ("PROPERTY_MESSAGE_READ".equals(intent.getAction())) {
      //有消息被读了
      long messageId = intent.getLongExtra("PROPERTY_MESSAGE_READ", 0);
      // A missing extra yields 0, and that value is ignored.
      if (messageId == 0) {
        return;
      }
      for (int i = 0; i < activity.messages.size(); i++) {
        PropertyMessageEntity item = activity.messages.get(i);
        // Only the first matching entry is updated; the adapter then redraws and the unread count
        // is stored again.
        if (messageId == item.recordId) {
          item.read = 1;
          activity.adapter.notifyDataSetChanged();
          activity.updateUnreadCount();
          break;
        }
      }
    }
  }
}
