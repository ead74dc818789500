/*
 * Callbacks YRecyclerView fires when a pull-down refresh or a load-more is triggered.
 */
package com.telvozo.core.ui.yrecyclerview.view;

public interface OnRefreshLoadListener
{
  void onRefresh();

  void onLoadMore();
}
