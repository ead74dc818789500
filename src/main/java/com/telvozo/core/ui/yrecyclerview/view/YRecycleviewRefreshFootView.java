/*
 * A full-width, centered footer row inflated from a layout, holding a spinner, a status text, a
 * no-more-data group and a separate no-data text. setState takes 0 to show the loading state. It
 * takes 1 to reset to loading and hide the footer, and 2 to show the no-more text without the
 * spinner. It takes 3 to show only the no-data text; other values change nothing.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.yrecyclerview.load.CircleLoadingView;

public class YRecycleviewRefreshFootView extends LinearLayout
{

  private LinearLayout noMoreLayout;
  private TextView     statusText;
  private TextView     noDataText;
  private CircleLoadingView progressBar;

  public YRecycleviewRefreshFootView(Context context)
  {
    super(context);
    initView(context);
  }

  public YRecycleviewRefreshFootView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context)
  {
    setGravity(android.view.Gravity.CENTER);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    setLayoutParams(lp);
    // Inflated without a parent, so the layout root's own layout params are dropped and addView
    // gives it default ones.
    View view = View.inflate(context, R.layout.foot_recycleview_loadmore, null);
    progressBar = (CircleLoadingView) view.findViewById(R.id.pb_y_recycleview_foot_loadmore_progressbar);
    statusText = (TextView) view.findViewById(R.id.tv_y_recycleview_foot_loadmore_status);
    noDataText = (TextView) view.findViewById(R.id.tv_y_recycleview_foot_loadmore_nodata);
    noMoreLayout = (LinearLayout) view.findViewById(R.id.ll_recycleview_foot_loadmore_no_more_data);
    addView(view);
    setBackgroundColor(context.getResources().getColor(R.color.gray_f5f5f7));
  }

  public void setState(int state)
  {

    // Each state sets only some children. State 3 leaves the spinner and status text as the
    // previous state left them, and state 1 leaves noMoreLayout and noDataText unchanged.
    switch (state)
    {
    case 0:
      progressBar.setVisibility(View.VISIBLE);
      statusText.setText(R.string.loading);
      noMoreLayout.setVisibility(View.VISIBLE);
      noDataText.setVisibility(View.GONE);
      setVisibility(View.VISIBLE);
      break;
    case 1:
      progressBar.setVisibility(View.VISIBLE);
      statusText.setText(R.string.loading);
      setVisibility(View.GONE);
      break;
    case 2:
      statusText.setText(R.string.no_more);
      progressBar.setVisibility(View.GONE);
      noMoreLayout.setVisibility(View.VISIBLE);
      noDataText.setVisibility(View.GONE);
      setVisibility(View.VISIBLE);
      break;
    case 3:
      noDataText.setVisibility(View.VISIBLE);
      noMoreLayout.setVisibility(View.GONE);
      setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }

  }
}
