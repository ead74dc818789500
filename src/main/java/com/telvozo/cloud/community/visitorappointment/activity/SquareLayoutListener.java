/*
 * Pre-draw listener that makes the activity's qrCodeLayout square by setting its layout height to
 * its measured width. It unregisters itself on the first call, so the resize happens once.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 让视图的高度等于宽度，保持正方形
 */
class SquareLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    
    final VisitorDetailsActivity activity;

    SquareLayoutListener(VisitorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // 只执行一次
        activity.qrCodeLayout.getViewTreeObserver().removeOnPreDrawListener(this);

        ViewGroup.LayoutParams layoutParams = activity.qrCodeLayout.getLayoutParams();
        layoutParams.height = activity.qrCodeLayout.getWidth();
        activity.qrCodeLayout.setLayoutParams(layoutParams);

        // Returning true lets the current frame draw; setLayoutParams has already requested the
        // new layout.
        return true;
    }
}
