/*
 * Ends the list's load-more indicator; finishLoading posts it 100 ms later when direction is 1.
 */
package com.telvozo.cloud.community.message.activity;

class StopLoadMoreTask implements Runnable {
  final MessageRecordActivity activity;

  StopLoadMoreTask(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.recyclerView.onLoadMoreComplete();
  }
}
