/*
 * Handles the server reply to a photo upload sent by PhotoUploadRunnable and records it in the
 * activity's photoResource, using uploadStatus 2 for success and -1 for failure. The activity's
 * isUploading flag chooses the mode. When it is false, only the photo view is refreshed. When it
 * is true, the upload is part of submitting: success goes straight on to submitAppointment with
 * the returned urls, and failure stops queued handler work and the loading dialog.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class PhotoUploadCallback implements RequestCallback {
    private final PhotoUploadRunnable uploadTask;

    PhotoUploadCallback(PhotoUploadRunnable uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onSuccess(String response) {
        if (uploadTask.activity.isFinishing()) {
            return;
        }
        JSONObject json = JSON.parseObject(response);
        int code = json.getIntValue("code");

        if (!uploadTask.activity.isUploading) {
            if (code == 1) {
                uploadTask.activity.photoResource.uploadStatus = 2;
                // resource is replaced by the returned urls, so a later PhotoUploadRunnable run
                // finds it non-empty and does not re-encode the file.
                uploadTask.activity.photoResource.resource = json.getString("urls");
            } else {
                uploadTask.activity.photoResource.uploadStatus = -1;
            }
            uploadTask.activity.updatePhotoView();
            return;
        }

        if (code == 1) {
            ToastUtils.showToast(uploadTask.activity.context, R.string.visitor_photo_upload_succeed);
            uploadTask.activity.photoResource.uploadStatus = 2;
            uploadTask.activity.photoResource.resource = json.getString("urls");
            // Submission continues only after the upload succeeded, using the urls just stored.
            uploadTask.activity.submitAppointment("", uploadTask.activity.photoResource.resource);
        } else {
            ToastUtils.showToast(uploadTask.activity.context, R.string.visitor_photo_upload_failed);
            uploadTask.activity.photoResource.uploadStatus = -1;
            uploadTask.activity.handler.removeCallbacksAndMessages(null);
            uploadTask.activity.loadingDialog.cancel();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // The failure is logged before the finishing check, so it is recorded even for a closing
        // screen.
        AppLog.error2("VisitorAppointmentActivity", "onFail:" + errorCode);
        if (uploadTask.activity.isFinishing()) {
            return;
        }
        uploadTask.activity.photoResource.uploadStatus = -1;
        if (!uploadTask.activity.isUploading) {
            uploadTask.activity.updatePhotoView();
            return;
        }
        uploadTask.activity.handler.removeCallbacksAndMessages(null);
        uploadTask.activity.loadingDialog.cancel();
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("VisitorAppointmentActivity", "onCookieExpired");
        if (uploadTask.activity.isFinishing()) {
            return;
        }
        uploadTask.activity.photoResource.uploadStatus = -1;
        if (!uploadTask.activity.isUploading) {
            uploadTask.activity.updatePhotoView();
            return;
        }
        uploadTask.activity.handler.removeCallbacksAndMessages(null);
        uploadTask.activity.loadingDialog.cancel();
    }
}
