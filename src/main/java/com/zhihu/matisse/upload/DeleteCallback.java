/*
 * Receives the reply to the delete_photo request sent by deletePhoto. A success reply is ignored,
 * a failure logs its error code, and cookie expiry logs a warning; none of these changes the
 * adapter.
 */
package com.zhihu.matisse.upload;

import com.telvozo.core.util.AppLog;
import com.telvozo.core.http.net.RequestCallback;

class DeleteCallback implements RequestCallback {
    final UploadPhotoAdapter adapter;

    DeleteCallback(UploadPhotoAdapter uploadPhotoAdapter) {
        adapter = uploadPhotoAdapter;
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFail(int errorCode, String result) {
        AppLog.error2("UploadPhotoAdapter", "onFail:" + errorCode);
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("UploadPhotoAdapter", "onCookieExpired");
    }

}
