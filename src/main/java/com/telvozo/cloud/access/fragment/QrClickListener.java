/*
 * Rebuilds the QR code on each tap of the image, giving it a fresh validity window.
 */
package com.telvozo.cloud.access.fragment;

import android.view.View;

class QrClickListener implements android.view.View.OnClickListener {
    final AccessQrFragment fragment;

    QrClickListener(final AccessQrFragment accessQrFragment) {
        fragment = accessQrFragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.generateQrCode();
    }
}
