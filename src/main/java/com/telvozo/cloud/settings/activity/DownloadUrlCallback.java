/*
 * Handles the response for the app download URL on the about screen. It reads data.url from the
 * JSON body and stores it on the activity. When that URL is non-empty and differs from the saved
 * preference, it saves the URL and shows it as a QR code bitmap. Failures and expired cookies are
 * ignored.
 */
package com.telvozo.cloud.settings.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telvozo.cloud.zbar.encode.QrEncoder;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.http.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadUrlCallback implements RequestCallback {
    final AboutActivity activity;

    DownloadUrlCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // The URL is stored on the activity before the check, so an empty value still replaces
            // it; a missing field throws and is only printed.
            activity.downloadUrl = jsonObject.getJSONObject("data").getString("url");
            // When the URL matches the stored one, neither the preference nor the image is touched
            // here.
            if (!TextUtils.isEmpty(activity.downloadUrl) && !activity.downloadUrl.equals(TelvozoPref.getAppDownloadUrl())) {
                TelvozoPref.setAppDownloadUrl(activity.downloadUrl);
                //用二维码表示下载地址
                Bitmap bitmap = QrEncoder.getInstance().encode(activity.downloadUrl, TelvozoConst.QRCODE_SIDE);
                activity.qrCodeView.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onCookieExpired() {
    }
}
