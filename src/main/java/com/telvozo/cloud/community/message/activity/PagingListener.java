/*
 * Connects the list's pull-to-refresh and load-more gestures to MessageRecordActivity.
 */
package com.telvozo.cloud.community.message.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

class PagingListener implements OnRefreshLoadListener {
  final MessageRecordActivity activity;

  PagingListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.initListener();
  }

  @Override
  public void onLoadMore() {
    if (activity.messages.size() < 1) {
      //没数据不加载更多
      activity.finishLoading();
      return;
    }
    //加载更多倒数第一条记录的recordId
    activity.cursorRecordId = activity.messages.get(activity.messages.size() - 1).recordId;
    activity.direction = 1;
    activity.loadMessages();
  }
}
