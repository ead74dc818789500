/*
 * Feeds one dot's alpha animation frames into DotsAnimator and asks the view to redraw.
 */
package com.telvozo.core.ui.yrecyclerview.load;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final DotsAnimator owner;
  final int index;

  AlphaUpdateListener(final DotsAnimator owner, final int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The Integer cast holds because DotsAnimator builds this animator with ValueAnimator.ofInt.
    owner.alphas[index] = (Integer) valueAnimator.getAnimatedValue();
    owner.invalidateView();
  }
}
