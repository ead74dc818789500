/*
 * Feeds one dot's scale animation frames into DotsAnimator's scales array and asks the view to
 * redraw.
 */
package com.telvozo.core.ui.yrecyclerview.load;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final DotsAnimator owner;
  final int index;

  ScaleUpdateListener(final DotsAnimator owner, final int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The Float cast matches the ValueAnimator.ofFloat animator this listener is attached to.
    owner.scales[index] = (Float) valueAnimator.getAnimatedValue();
    owner.invalidateView();
  }
}
