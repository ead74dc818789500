/*
 * On click, shows CropPhotoActivity's progress dialog and then starts an ImageCropThread that is
 * handed this listener.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;

class CropPhotoClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    CropPhotoClickListener(CropPhotoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.show();
        new ImageCropThread(this).start();
    }
}
