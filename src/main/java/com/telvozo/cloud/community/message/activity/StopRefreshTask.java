/*
 * Ends the list's pull-to-refresh indicator; finishLoading posts it 100 ms later when direction is
 * 0.
 */
package com.telvozo.cloud.community.message.activity;

class StopRefreshTask implements Runnable {
  final MessageRecordActivity activity;

  StopRefreshTask(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.recyclerView.onRefreshComplete();
  }
}
