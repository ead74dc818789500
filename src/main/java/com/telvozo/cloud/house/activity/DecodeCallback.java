/*
 * Receives the result of decoding an album picture. A decoded result goes into
 * ZxingCaptureActivity.handleDecode exactly like a camera scan. A failure only shows a short
 * parsing-failed toast and leaves the activity open.
 */
package com.telvozo.cloud.house.activity;

import android.widget.Toast;

import com.google.zxing.Result;
import com.telvozo.cloud.R;
import com.telvozo.cloud.zxing.decode.DecodeImageCallback;

class DecodeCallback implements DecodeImageCallback{
    final ZxingCaptureActivity activity;

    DecodeCallback(ZxingCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecodeSuccess(Result rawResult) {
        activity.handleDecode(rawResult);
    }

    @Override
    public void onDecodeFailure() {
        Toast.makeText(activity, R.string.parsing_failed, Toast.LENGTH_SHORT).show();
    }
}
