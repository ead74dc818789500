/*
 * Starts QR scanning by opening ZxingCaptureActivity. Its ZxingConfig turns off beep, vibration
 * and album picking and colors the frame and corners bgColorBlue1, and the intent sets the
 * isShowHelp extra to true.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.zxing.config.ZxingConfig;

class ScanQrClickListener implements View.OnClickListener {

    final HouseInfoActivity activity;

    ScanQrClickListener(HouseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ZxingCaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setBeepEnabled(false);
        config.setFrameLineColor(R.color.bgColorBlue1);
        config.setCornerColor(R.color.bgColorBlue1);
        config.setVibrateEnabled(false);
        config.setShowAlbum(false);
        intent.putExtra("zxingConfig", config);
        intent.putExtra("isShowHelp", true);

        activity.startActivity(intent);
        // The info activity finishes right after starting the scanner, so pressing back in the
        // scanner does not return to it.
        activity.finish();
    }
}
