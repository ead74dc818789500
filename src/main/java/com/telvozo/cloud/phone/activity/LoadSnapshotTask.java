/*
 * Decodes a call record's snapshot file on a background thread and shows it in
 * CallRecordActivity's image view when done.
 */
package com.telvozo.cloud.phone.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

public class LoadSnapshotTask extends AsyncTask<String, Bitmap, Bitmap> {
    final CallRecordActivity activity;

    public LoadSnapshotTask(CallRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    protected Bitmap loadBitmap(String... params) {
        // A null or empty path gives no bitmap. decodeFile also returns null when the file is
        // missing or cannot be decoded, and showBitmap then leaves the image as it is.
        if (TextUtils.isEmpty(activity.callRecord.snapPath)) {
            return null;
        }
        return BitmapFactory.decodeFile(activity.callRecord.snapPath);
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            activity.snapshotView.setImageBitmap(bitmap);
        }
        super.onPostExecute(bitmap);
    }
}
