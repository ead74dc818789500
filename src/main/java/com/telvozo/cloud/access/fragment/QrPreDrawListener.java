/*
 * Makes the QR image square once before its first draw by setting its height to its laid-out
 * width.
 */
package com.telvozo.cloud.access.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class QrPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AccessQrFragment fragment;

    QrPreDrawListener(final AccessQrFragment accessQrFragment) {
        fragment = accessQrFragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the resize runs only once, even though setLayoutParams causes another
        // layout.
        fragment.qrImage.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams layoutParams = fragment.qrImage.getLayoutParams();
        //设置二维码图片的高度等于宽度
        layoutParams.height = fragment.qrImage.getWidth();
        fragment.qrImage.setLayoutParams(layoutParams);
        // Returning true lets the current draw go ahead.
        return true;
    }
}
