/*
 * Applies the server's reply to the resource of its upload, reached through the compress callback
 * and its thread, and then redraws the adapter. A reply with code 1 marks the resource uploaded
 * (2); any other code, a request failure or an expired cookie marks it failed (-1).
 */
package com.zhihu.matisse.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.http.net.RequestCallback;

class UploadCallback implements RequestCallback {

    final CompressCallback compressCallback;

    UploadCallback(CompressCallback compressCallback) {
        this.compressCallback = compressCallback;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject.getIntValue("code") == 1) {
            compressCallback.thread.resource.uploadStatus = 2;
            // From here on, resource.resource holds the returned urls string, which
            // getUploadedUrls collects and deletePhoto sends.
            compressCallback.thread.resource.resource = jsonObject.getString("urls");
            compressCallback.thread.adapter.notifyDataSetChanged();
        } else {
            compressCallback.thread.resource.uploadStatus = -1;
            compressCallback.thread.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int errorCode, String result) {
        AppLog.error2("UploadPhotoAdapter", "onFail:" + errorCode);
        compressCallback.thread.resource.uploadStatus = -1;
        compressCallback.thread.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("UploadPhotoAdapter", "onCookieExpired");
        compressCallback.thread.resource.uploadStatus = -1;
        compressCallback.thread.adapter.notifyDataSetChanged();
    }
}
