/*
 * Base for view animations. It holds the host view, whose size and redraw requests subclasses use,
 * and the list of animators a subclass builds in createAnimators. initAnimators stores that list.
 * changeState then starts, ends or cancels each animator depending on whether it is running.
 */
package com.telvozo.core.ui.yrecyclerview.load;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

public abstract class LoadingAnimator
{

  private View        view;
  private List<Animator> animators;

  public void setView(View view)
  {
    this.view = view;
  }

  public int getViewWidth()
  {
    return view.getWidth();
  }

  public int getViewHeight()
  {
    return view.getHeight();
  }

  public void invalidateView()
  {
    view.postInvalidate();
  }

  public void initAnimators()
  {
    animators = createAnimators();
  }

  public void changeState(AnimState state)
  {
    // Before initAnimators runs there is no list, so state changes are ignored.
    if (null == animators)
      return;
    int size = animators.size();
    for (int i = 0; i < size; i++)
    {
      Animator animator = animators.get(i);
      boolean isRunning = animator.isRunning();
      switch (state)
      {
      case START:
        if (!isRunning)
          animator.start();
        break;
      case END:
        if (isRunning)
          animator.end();
        break;
      case CANCEL:
        if (isRunning)
          animator.cancel();
        break;
      }
    }
  }

  public abstract void draw(Canvas canvas, Paint paint);

  public abstract List<Animator> createAnimators();

}
