/*
 * Draws eight dots evenly spaced on a circle inside the view. Each dot's scale and alpha run on
 * their own endlessly repeating animators, staggered by start delay so the pulse travels around
 * the ring. The update listeners write into the scales and alphas arrays by dot index and request
 * a redraw. draw reads those arrays on every frame.
 */
package com.telvozo.core.ui.yrecyclerview.load;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class DotsAnimator extends LoadingAnimator
{
  /**
   * Indexed by dot from 0 to 7; ScaleUpdateListener and AlphaUpdateListener write these and draw
   * reads them.
   */
  float[] scales = new float[] {
                          1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
                          };
  int[]   alphas = new int[] { 255, 255, 255, 255, 255, 255, 255, 255 };

  @Override
  public void draw(Canvas canvas, Paint paint)
  {
    int total = 8;
    // Both divisions are integer divisions, so a width of 105 gives dotRadius 10 and a ring radius
    // of 52 - 10 = 42, which keeps each dot inside the width.
    float dotRadius = getViewWidth() / 10;
    for (int i = 0; i < total; i++)
    {
      canvas.save();
      // Each step is 45 degrees, so dot i sits at angle i·π/4 from the center, and eight steps
      // close the circle.
      double radian = (Math.PI / 4) * i;
      float radius = (getViewWidth() / 2) - dotRadius;
      DotPosition position = getDotPosition(getViewWidth(), getViewHeight(),
          radius, radian);
      canvas.translate(position.x, position.y);
      canvas.scale(scales[i], scales[i]);
      paint.setAlpha(alphas[i]);
      canvas.drawCircle(0, 0, dotRadius, paint);
      canvas.restore();
    }
  }

  DotPosition getDotPosition(int w, int h, float radius, double radian)
  {
    // w / 2 and h / 2 are integer halves, so the center of a 105 by 105 view is at 52, 52.
    float x = (float) (w / 2 + radius * Math.cos(radian));
    float y = (float) (h / 2 + radius * Math.sin(radian));
    return new DotPosition(x, y);
  }

  @Override
  public List<Animator> createAnimators()
  {
    List<Animator> animators = new ArrayList<Animator>();
    int[] delays = new int[] { 0, 120, 240, 360, 480, 600, 720, 780, 840 };
    for (int i = 0; i < 8; i++)
    {
      ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
      scaleAnim.setDuration(1000);
      scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
      scaleAnim.setStartDelay(delays[i]);
      scaleAnim.addUpdateListener(new ScaleUpdateListener(this, i));
      // Each animator is started here already, so initAnimators both builds and runs them.
      scaleAnim.start();

      ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
      alphaAnim.setDuration(1000);
      alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
      alphaAnim.setStartDelay(delays[i]);
      alphaAnim.addUpdateListener(new AlphaUpdateListener(this, i));
      alphaAnim.start();

      animators.add(scaleAnim);
      animators.add(alphaAnim);
    }
    return animators;
  }

}
