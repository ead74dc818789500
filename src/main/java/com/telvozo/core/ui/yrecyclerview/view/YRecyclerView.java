/*
 * Extends RecyclerView with pull-to-refresh and load-more. It wraps the given adapter in a
 * HeaderFooterAdapter, keeps a refresh header view and one footer, and reports triggers through an
 * OnRefreshLoadListener. onTouchEvent feeds drag distance into the header and fires onRefresh on
 * release once the header has passed its threshold height. onScrollStateChanged fires onLoadMore
 * when scrolling stops at the end after an upward drag. The loading and noMoreData flags hold
 * load-more back until the caller reports through onLoadMoreComplete, setNoMoreData or
 * finishLoading.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class YRecyclerView extends RecyclerView
{

  private OnRefreshLoadListener   listener;

  static List<Integer>            headerTypes       = new ArrayList<Integer>();

  private Adapter          adapter;

  /**
   * Index 0 holds the refresh header; hasHeader also requires that view to have a parent.
   */
  ArrayList<View>                 headers           = new ArrayList<View>();
  /**
   * Only index 0 is read as the footer; setFooter replaces the list with a single view.
   */
  ArrayList<View>                 footers           = new ArrayList<View>();

  private boolean                 refreshEnabled    = true;
  private boolean                 loadMoreEnabled   = true;
  private boolean                 loading           = false;
  private boolean                 noMoreData        = false;

  /**
   * Created in setAdapter; the data observer forwards the raw adapter's change notices to it.
   */
  HeaderFooterAdapter WrapAdapter;
  /**
   * -1 means no gesture is in progress, and the next touch event seeds it.
   */
  private float                   lastY             = -1;
  private final AdapterDataObserver mDataObserver = new YRecyclerDataObserver(this);

  private View                    emptyView;

  private YRecycleviewRefreshHeadView   headView;

  /**
   * Raw Y where the current gesture began, used on release to measure an upward drag; -1 between
   * gestures.
   */
  private float downY                  = -1;
  /**
   * Set only by a release that ended more than 100 px above where the gesture began, and cleared
   * at the start of every touch event.
   */
  private boolean pullUpTriggered;

  public YRecyclerView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public YRecyclerView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  private void initViews(Context context)
  {
    // 添加header
    if (refreshEnabled)
    {

      // Field initializers have already run, so refreshEnabled is true here and the header is
      // always created; headView is the reference the touch and scroll logic uses.
      YRecycleviewRefreshHeadView refreshHeaderView = new YRecycleviewRefreshHeadView(
          getContext());
      headers.add(0, refreshHeaderView);
      headView = refreshHeaderView;
    }

    YRecycleviewRefreshFootView footView = new YRecycleviewRefreshFootView(getContext());
    addFooter(footView);
    // The footer starts hidden until a load-more begins.
    footers.get(0).setVisibility(View.GONE);
  };

  @Override
  public void onScrollStateChanged(int state)
  {
    super.onScrollStateChanged(state);
    // Load-more is checked only when scrolling comes to rest, a listener is set, no load is
    // running and load-more is enabled.
    if (state == SCROLL_STATE_IDLE && listener != null)
    {
      if (!loading && loadMoreEnabled)
      {
        LayoutManager manager = getLayoutManager();
        int lastVisibleItemPosition;
        if (manager instanceof GridLayoutManager)
        {
          lastVisibleItemPosition = ((GridLayoutManager) manager)
              .findLastVisibleItemPosition();
        }
        else if (manager instanceof StaggeredGridLayoutManager)
        {
          // For staggered grids, each span reports its own last visible position, and the largest
          // of them is used.
          int[] into = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
          ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(into);
          lastVisibleItemPosition = findMaxPosition(into);
        }
        else
        {
          // Any other layout manager must be a LinearLayoutManager, or this cast throws
          // ClassCastException.
          lastVisibleItemPosition = ((LinearLayoutManager) manager)
              .findLastVisibleItemPosition();
        }
        // All of these must hold: getChildCount() above 2, the last visible position at
        // getItemCount() - 1 or later, getItemCount() at least getChildCount(), an upward drag of over 100 px in the last gesture, more data to come, and
        // no refresh under way.
        if (manager.getChildCount() > 2
            && lastVisibleItemPosition >= manager.getItemCount() - 1
            && manager.getItemCount() >= manager.getChildCount()
            && pullUpTriggered && !noMoreData
            && headView.getState() < YRecycleviewRefreshHeadView.STATE_REFRESHING)
        {
          View footer = footers.get(0);
          // Setting loading first blocks another trigger until onLoadMoreComplete or setNoMoreData
          // clears it.
          loading = true;
          // State 0 shows the spinner and loading text on the built-in footer; a custom footer is
          // simply made visible.
          if (footer instanceof YRecycleviewRefreshFootView)
            ((YRecycleviewRefreshFootView) footer).setState(0);
          else
            footer.setVisibility(VISIBLE);

          listener.onLoadMore();
        }
      }
    }
  }

  /**
   * Returns the largest entry, so {7, 9, 8} gives 9; into[0] seeds the result, so at least one
   * span is needed.
   */
  private int findMaxPosition(int[] into)
  {
    int position = into[0];
    for (int i = 0; i < into.length; i++)
    {
      if (into[i] > position)
        position = into[i];
    }
    return position;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e)
  {
    pullUpTriggered = false;
    // The first event of a gesture seeds both anchors, and the release branch resets them to -1.
    if (downY == -1)
      downY = e.getRawY();

    if (lastY == -1)
      lastY = e.getRawY();
    switch (e.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      lastY = e.getRawY();
      break;
    case MotionEvent.ACTION_MOVE:
      final float deltaY = e.getRawY() - lastY;
      lastY = e.getRawY();
      if (hasHeader() && refreshEnabled && !loading)
      {
        // Half the drag goes to the header, so a 40 px downward move grows it by 20 px. While it
        // is open and not refreshing, returning false keeps the list from scrolling.
        headView.onPull(deltaY/2);
        if (headView.getHeaderHeight() > 0
            && headView.getState() < YRecycleviewRefreshHeadView.STATE_REFRESHING)
        {
          // can not scroll up and pull refresh at the same time.
          return false;
        }
      }
      break;
    // Any action other than down or move, such as up or cancel, ends the gesture here.
    default:
      // downY minus the current Y is positive for an upward drag; from 800 to 650 gives 150, which
      // is over 100.
      if (downY - e.getRawY() > 100)
      {
        pullUpTriggered = true;
      }
      downY = -1;
      lastY = -1;
      if (hasHeader() && refreshEnabled)
      {
        // isReadyToRefresh runs on every release even with no listener, because it also animates
        // the header either to its threshold height or back to 0.
        if (headView.isReadyToRefresh())
        {
          if (listener != null)
          {
            listener.onRefresh();
          }
        }
      }
      break;
    }

    return super.onTouchEvent(e);
  }

  @Override
  public void setAdapter(final Adapter adpt)
  {
    adapter = adpt;
    // Each call creates a new wrapper. The observer is registered on the raw adapter so that its
    // changes reach the wrapper.
    WrapAdapter = new HeaderFooterAdapter(
        this, adpt);
    super.setAdapter(WrapAdapter);
    adapter.registerAdapterDataObserver(mDataObserver);
    // Called directly so the wrapper refreshes and the empty view is checked at once.
    mDataObserver.onChanged();
  }

  public boolean hasHeader()
  {
    // The header counts only while it has a parent view.
    return headers != null && !headers.isEmpty()
        && headers.get(0).getParent() != null;
  }

  public boolean isRefreshing()
  {
    return headView.getState() == YRecycleviewRefreshHeadView.STATE_REFRESHING;
  }

  private void addFooter(View view)
  {
    footers.add(view);
  }
  
  public void setFooter(View footView)
  {
    footers.clear();
    footers.add(footView);
  }

  public void setFooterVisible(boolean visible) {
    footers.get(0).setVisibility(visible ? VISIBLE: GONE);
  }

  public void setLoadListener(OnRefreshLoadListener listener)
  {
    this.listener = listener;
  }

  public void beginRefresh()
  {
    // This sets the header state without calling onRefresh on the listener.
    headView.setState(YRecycleviewRefreshHeadView.STATE_REFRESHING);
    // Called for its side effect only: with the state already REFRESHING, it animates the header
    // to its threshold height, and its return value is ignored.
    headView.isReadyToRefresh();
  }

  public void onRefreshComplete()
  {
    headView.showComplete();
  }

  public void refreshComplete()
  {
    onRefreshComplete();
  }

  public void onLoadMoreComplete()
  {
    // Clears the load gate; state 1 resets the built-in footer's text to loading and hides it.
    loading = false;
    View footView = footers.get(0);
    if (footView instanceof YRecycleviewRefreshFootView)
      ((YRecycleviewRefreshFootView) footView).setState(1);
    else
      footView.setVisibility(View.GONE);
  }

  public void setLoadMoreEnabled(boolean enabled)
  {
    loadMoreEnabled = enabled;
    // Disabling load-more also hides the footer, but enabling it does not show the footer.
    if (!loadMoreEnabled && footers.size() > 0)
    {
      footers.get(0).setVisibility(View.GONE);
    }
  }

  public void setNoMoreData(boolean isNoMoreData)
  {
    // The footer must be a YRecycleviewRefreshFootView for this cast. State 2 shows the no-more
    // message, and state 1 hides the footer.
    loading = false;
    noMoreData = isNoMoreData;
    ((YRecycleviewRefreshFootView) footers.get(0))
        .setState(noMoreData ? 2 : 1);
  }

  /**
   * 刷新和加载更多操作结束,包括刷新的动画和加载更多的动画\文字
   */
  public void finishLoading()
  {
    // It ends with setNoMoreData(false), so noMoreData is cleared and load-more can trigger again.
    onRefreshComplete();
    onLoadMoreComplete();

    // 正常状态
    setNoMoreData(false);
  }

  public void setEmptyView(View emptyView)
  {
    this.emptyView = emptyView;
  }

  /**
   * The empty view shows when adapter.getItemCount() is below 1, and the footer is then closed.
   */
  final void checkEmpty()
  {
    // This needs both an empty view and an adapter, and it counts the raw adapter's items, not the
    // wrapper's.
    if (emptyView != null && adapter != null)
    {
      final boolean emptyViewVisible = adapter.getItemCount() < 1 ? true : false;
      emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
      if (emptyViewVisible)// 如果是空view,那么还在加载更多 footerview应该隐藏
      {
        onLoadMoreComplete();
      }
    }
  }

}
