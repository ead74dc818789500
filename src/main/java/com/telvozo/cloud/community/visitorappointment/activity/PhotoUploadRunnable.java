/*
 * Builds and sends the upload request for the activity's photoResource. The file is Base64-encoded
 * only while resource is still empty. The single resource is wrapped in a list under resList, and
 * the JSON body is posted to the upload_photo URL on the shared thread pool, with
 * PhotoUploadCallback handling the reply.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.home.entity.Resource;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;
import com.telvozo.core.util.FileBase64Encoder;

import java.util.ArrayList;
import java.util.List;

class PhotoUploadRunnable implements Runnable {
    final VisitorAppointmentActivity activity;

    PhotoUploadRunnable(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.photoResource.resource)) {
            activity.photoResource.resource = FileBase64Encoder.encodeFileToBase64(activity.photoResource.path);
        }
        List<Resource> photos = new ArrayList<>(1);
        photos.add(activity.photoResource);
        PhotoUploadCallback callback = new PhotoUploadCallback(this);
        JSONObject photoJson = new JSONObject();
        photoJson.put("resList", photos);
        URLData urlData = UrlConfigManager.findURL(CloudApplication.getContext(), "upload_photo");
        // Without a configured upload_photo entry no request is made, so the callback never runs.
        if (urlData != null) {
            HttpRequest coverRequest = new HttpRequest(urlData, JSON.toJSONString(photoJson), callback);
            DefaultThreadPool.getInstance().execute(coverRequest);
        }
    }
}
