/*
 * Receives the result of compressing one picked photo and starts its upload. On success the
 * compressed file is Base64-encoded into the resource, wrapped in a one-item resList JSON body and
 * sent on the shared thread pool, with UploadCallback handling the server reply.
 */
package com.zhihu.matisse.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.home.entity.Resource;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.FileBase64Encoder;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

class CompressCallback implements OnCompressListener {
    final CompressThread thread;

    CompressCallback(CompressThread compressThread) {
        thread = compressThread;
    }

    @Override
    public void onSuccess(File file) {
        // resource.resource holds this Base64 payload only until UploadCallback overwrites it with
        // the returned urls.
        thread.resource.resource = FileBase64Encoder.encodeFileToBase64(file.getPath());
        List<Resource> resList = new ArrayList<Resource>(1);
        resList.add(thread.resource);
        RequestCallback callback = new UploadCallback(this);
        JSONObject objects = new JSONObject();
        objects.put("resList", resList);
        URLData data = UrlConfigManager.findURL(CloudApplication.getContext(), "upload_photo");
        // With no URL entry for upload_photo, no request is sent, so uploadStatus stays as it was.
        if (data != null) {
            HttpRequest request = new HttpRequest(data, JSON.toJSONString(objects), callback);
            DefaultThreadPool.getInstance().execute(request);
        }
    }

    @Override
    public void onError(Throwable e) {
        // This only logs; uploadStatus is left untouched here.
        AppLog.error2("UploadPhotoAdapter", "onError:" + e.getMessage());
    }

    @Override
    public void onStart() {

    }
}
