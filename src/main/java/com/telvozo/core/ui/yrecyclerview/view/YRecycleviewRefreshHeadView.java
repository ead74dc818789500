/*
 * A pull-down refresh header whose shown size is the layout-params height of its inflated content
 * view. That height starts at 0 and is changed by onPull, animateHeight and setHeaderHeight.
 * headerHeight, taken once at creation, is the threshold: a pull past it sets RELEASE_TO_REFRESH.
 * On release, isReadyToRefresh switches to REFRESHING and animates to that height, or else back to
 * 0. setState swaps the arrow for the spinner, rotates the arrow and sets the status text. States
 * are ordered, so state < STATE_REFRESHING means not yet refreshing.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.ui.yrecyclerview.load.CircleLoadingView;

public class YRecycleviewRefreshHeadView extends LinearLayout
{

  public static final int     STATE_NORMAL     = 0;

  public static final int     STATE_RELEASE_TO_REFRESH = 1;

  public static final int     STATE_REFRESHING = 2;

  public static final int     STATE_DONE       = 3;
  private final int     initialState       = STATE_RELEASE_TO_REFRESH;

  /**
   * Starts at 0, which is STATE_NORMAL, as the default int value.
   */
  private int           state;

  private TextView      statusText;
  private ImageView     arrowView;
  /**
   * Threshold read from getMeasuredHeight at creation. A pull beyond it arms a refresh, and
   * refreshing holds the header at this height.
   */
  private int           headerHeight;
  private CircleLoadingView loadingView;
  /**
   * Its layout-params height is the header's shown height, so 0 keeps the header collapsed.
   */
  LinearLayout          contentView;

  private RotateAnimation rotateUp, rotateDown;

  public YRecycleviewRefreshHeadView(Context context)
  {
    super(context);
    initView(context);
  }

  public YRecycleviewRefreshHeadView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context)
  {
    contentView = (LinearLayout) View.inflate(context,
        R.layout.head_recycleview_refresh, null);

    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, 0, 0);
    this.setLayoutParams(lp);
    this.setPadding(0, 0, 0, 0);

    // Added with height 0 so the header starts collapsed; gravity BOTTOM keeps the content at the
    // bottom edge as the header grows.
    this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
        0));
    this.setGravity(Gravity.BOTTOM);

    statusText = (TextView) findViewById(R.id.tv_y_recycleview_head_refresh_status);
    arrowView = (ImageView) findViewById(R.id.iv_y_recycleview_head_refresh_status);
    loadingView = (CircleLoadingView) findViewById(R.id.pb_y_recycleview_head_refresh_progressbar);

    rotateUp = new RotateAnimation(0, -180,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
    rotateUp.setDuration(180);
    rotateUp.setFillAfter(true);
    rotateDown = new RotateAnimation(-180, 0,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
    rotateDown.setDuration(180);
    rotateDown.setFillAfter(true);

    measure(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    headerHeight = getMeasuredHeight();
  }

  public void setState(int state)
  {
    // Repeating the current state does nothing, so onPull can set a state on every move event.
    if (state == this.state)
      return;

    // This block picks arrow or spinner visibility. The switch below then animates the arrow from
    // the old state to the new one and sets the text.
    if (state == STATE_REFRESHING)
    {
      arrowView.clearAnimation();
      arrowView.setVisibility(View.INVISIBLE);
      loadingView.setVisibility(View.VISIBLE);
    }
    else if (state == STATE_DONE)
    {
      arrowView.setVisibility(View.INVISIBLE);
      loadingView.setVisibility(View.INVISIBLE);
    }
    else
    {
      arrowView.setVisibility(View.VISIBLE);
      loadingView.setVisibility(View.INVISIBLE);
    }

    switch (state)
    {
    case STATE_NORMAL:
      // Coming back from release-to-refresh turns the arrow back down.
      if (this.state == STATE_RELEASE_TO_REFRESH)
      {
        arrowView.startAnimation(rotateDown);
      }
      if (this.state == STATE_REFRESHING)
      {
        arrowView.clearAnimation();
      }
      statusText
          .setText(R.string.pull_to_refresh);
      break;
    case STATE_RELEASE_TO_REFRESH:
      if (this.state != STATE_RELEASE_TO_REFRESH)
      {
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateUp);
        statusText
            .setText(R.string.loosen_refresh);
      }
      break;
    case STATE_REFRESHING:
      statusText.setText(R.string.refreshing);
      break;
    case STATE_DONE:
      // Falls through into the empty default, which has no effect.
      statusText.setText(R.string.refresh_to_complete);
    default:
    }

    // Stored last so the switch above can still compare against the previous state.
    this.state = state;
  }

  public int getState()
  {
    return state;
  }

  public boolean isReadyToRefresh()
  {
    final int height = getHeaderHeight();
    boolean isOnRefresh = false;
    // With headerHeight 120, a pulled height of 150 in NORMAL or RELEASE switches to REFRESHING,
    // animates to 120 and returns true; a height of 90 animates to 0 and returns false.
    if (getHeaderHeight() > headerHeight && state < STATE_REFRESHING)
    {
      setState(STATE_REFRESHING);
      isOnRefresh = true;
    }

    // refreshing and header isn't shown fully. do nothing.
    if (state == STATE_REFRESHING && height <= headerHeight)
    {
    }

    int destHeight = 0; // default: scroll back to dismiss header.
                        // is refreshing, just scroll back to show all the header.
    if (state == STATE_REFRESHING)
    {
      destHeight = headerHeight;
    }

    animateHeight(destHeight);

    return isOnRefresh;
  }

  public void onPull(float delta)
  {
    // The header grows only when it is already open or the drag is downward, so an upward move on
    // a closed header is ignored. The cast truncates delta, and setHeaderHeight clamps the result
    // at 0.
    if (getHeaderHeight() > 0 || delta > 0)
    {
      this.setHeaderHeight((int)delta+getHeaderHeight());
      // During REFRESHING or DONE the height still changes, but the state is left alone.
      if (state <= STATE_RELEASE_TO_REFRESH)
      { // 未处于刷新状态，更新箭头
        if (getHeaderHeight() > headerHeight)
        {
          setState(STATE_RELEASE_TO_REFRESH);
        }
        else
        {
          setState(STATE_NORMAL);
        }
      }
    }
  }

  /**
   * Runs a 300 ms int animation from the current shown height to destHeight, with frames going to
   * a RefreshHeadAnimatorListener bound to this header.
   */
  public void animateHeight(int destHeight)
  {
    ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(),destHeight);
    animator.setDuration(300).start();
    animator.addUpdateListener(new RefreshHeadAnimatorListener(this));
    animator.start();
  }

  /**
   * Collapses the header to 0, then posts a HeadResetRunnable 500 ms later on a Handler tied to
   * the calling thread's looper.
   */
  public void reset()
  {
    animateHeight(0);

    Handler handler = new Handler();
    handler.postDelayed(new HeadResetRunnable(this), 500);
  }

  /**
   * Shows the done text at once and posts a HeadRefreshRunnable after 200 ms.
   */
  public void showComplete()
  {
    setState(YRecycleviewRefreshHeadView.STATE_DONE);

    Handler handler = new Handler();
    handler.postDelayed(new HeadRefreshRunnable(this), 200);
  }

  public int getHeaderHeight()
  {
    // Reads the layout-params height, not the measured height, so it returns the last value set
    // even before the next layout.
    return ((LayoutParams) contentView.getLayoutParams()).height;
  }

  public void setHeaderHeight(int height)
  {
    // Negative values clamp to 0, so -15 becomes 0.
    height = height < 0 ? 0 : height;
    LayoutParams lp = (LayoutParams) contentView
        .getLayoutParams();
    lp.height = height;
    contentView.setLayoutParams(lp);
  }

}
