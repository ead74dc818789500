package com.telvozo.cloud.settings.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final QrCodeActivity activity;

    RetryClickListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retries by sharing the QR code again.
        activity.shareQrCode();
    }
}
