/*
 * Applies each animation frame's value as the head view's height, so a ValueAnimator can resize
 * the refresh header smoothly.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.animation.ValueAnimator;

/**
 * 描述：回滚动画更新监听器
 */
class RefreshHeadAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final YRecycleviewRefreshHeadView headView;

    RefreshHeadAnimatorListener(YRecycleviewRefreshHeadView yRecycleviewRefreshHeadView) {
        headView = yRecycleviewRefreshHeadView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The (int) cast unboxes an Integer, so the animator must produce int values; a float
        // animator would throw ClassCastException here.
        int h = (int)animation.getAnimatedValue();
        headView.setHeaderHeight(h);
    }
}
