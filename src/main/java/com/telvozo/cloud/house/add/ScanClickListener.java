/*
 * Launches the QR scanner activity for a result when tapped. A ZxingConfig passed as the
 * "zxingConfig" extra turns off sound, vibration and the album entry, and colors the frame and
 * corners.
 */
package com.telvozo.cloud.house.add;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.activity.ZxingCaptureActivity;
import com.telvozo.cloud.zxing.config.ZxingConfig;

class ScanClickListener implements View.OnClickListener{
    final ScanToAddFragment fragment;
    ScanClickListener(ScanToAddFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.hostActivity, ZxingCaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setSoundEnabled(false);
        config.setFrameColor(R.color.bgColorBlue1);
        config.setCornerColor(R.color.bgColorBlue1);
        config.setVibrateEnabled(false);
        config.setAlbumVisible(false);
        intent.putExtra("zxingConfig", config);
        // Started through the fragment rather than the activity, so the result reaches
        // ScanToAddFragment.onActivityResult, which handles request code 1.
        fragment.startActivityForResult(intent, 1);
    }
}
