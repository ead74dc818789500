/*
 * Forwards taps on the bound view to QrCodeActivity.shareQrCode; the listener holds only a
 * reference to that activity.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final QrCodeActivity activity;

    ShareClickListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares the QR code.
        activity.shareQrCode();
    }
}
