/*
 * Draws a ring of pulsing dots in one fill color read from the view's attributes, handing both
 * drawing and animation to a DotsAnimator. The dot animators are created on the first layout pass.
 * After that, visibility changes, window attach and window detach drive them through
 * LoadingAnimator.changeState with START, END or CANCEL. Before the first layout the animator
 * holds no list, so those calls do nothing.
 */
package com.telvozo.core.ui.yrecyclerview.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvozo.cloud.R;

public class CircleLoadingView extends View
{

  /**
   * Set on the first onLayout so the animators are built only once per view instance.
   */
  private boolean       layoutDone;
  LoadingAnimator       animator;
  int                   loadingColor;
  Paint                 paint;

  public CircleLoadingView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initAttributes(attrs, defStyle);
  }

  public CircleLoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttributes(attrs, 0);
  }

  private void initAttributes(AttributeSet attrs, int defStyle)
  {
    TypedArray a = getContext().obtainStyledAttributes(attrs,
        R.styleable.CircleLoadingView);
    // first attribute of the styleable: the dot color
    loadingColor = a.getColor(R.styleable.CircleLoadingView_loadingColor,
        Color.WHITE);
    a.recycle();

    paint = new Paint();
    paint.setColor(loadingColor);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    initAnimator();
  }

  private void initAnimator()
  {
    animator = new DotsAnimator();
    // Bound here because getViewWidth, getViewHeight and invalidateView all read this view.
    animator.setView(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Both sides default to 30 dip and are then adjusted by the parent's spec in measureSize.
    setMeasuredDimension(
        measureSize(dipToPx(30), widthMeasureSpec),
        measureSize(dipToPx(30), heightMeasureSpec));
  }

  private int measureSize(int defaultSize, int measureSpec)
  {
    int result = defaultSize;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    // EXACTLY takes the spec size, AT_MOST caps the default (a 30-pixel default under AT_MOST 20
    // gives 20), and UNSPECIFIED keeps the default.
    if (specMode == MeasureSpec.EXACTLY)
      result = specSize;
    else if (specMode == MeasureSpec.AT_MOST)
      result = Math.min(result, specSize);
    return result;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawCircles(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (!layoutDone)
    {
      layoutDone = true;
      startAnimation();
    }
  }

  @Override
  public void setVisibility(int visibility)
  {
    if (getVisibility() != visibility)
    {
      super.setVisibility(visibility);
      // Only a real change reaches here: hiding ends the running animations, and showing starts
      // any that are stopped.
      if (visibility == GONE || visibility == INVISIBLE)
        animator.changeState(AnimState.END);
      else
        animator.changeState(AnimState.START);
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    animator.changeState(AnimState.CANCEL);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    animator.changeState(AnimState.START);
  }

  private void drawCircles(Canvas canvas)
  {
    animator.draw(canvas, paint);
  }

  private void startAnimation()
  {
    animator.initAnimators();
  }

  private int dipToPx(int dip)
  {
    float density = getContext().getResources().getDisplayMetrics().density;
    return (int) density * dip;
  }

}
