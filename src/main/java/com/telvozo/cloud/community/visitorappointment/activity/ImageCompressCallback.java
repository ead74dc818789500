/*
 * Receives the Luban compression result for the photo saved by ImageCropThread and hands a file
 * path back to the caller. On success it returns the compressed file's path; on error it
 * re-encodes the crop view's bitmap itself. Either way it hides the progress dialog, sets
 * RESULT_OK with the path in the "path" extra and finishes the activity.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

import top.zibin.luban.OnCompressListener;

class ImageCompressCallback implements OnCompressListener {
    private final ImageCropThread task;

    ImageCompressCallback(ImageCropThread task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        AppLog.info2(task.cropper.activity.TAG, "file.getPath():" + file.getPath());
        AppLog.info2(task.cropper.activity.TAG, "FileUtils.getAutoFileOrFilesSize(file.getPath()):" + FileUtils.getFileSizeText(file.getPath()));

        task.cropper.activity.progressDialog.cancel();
        task.cropper.activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        task.cropper.activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        AppLog.error2(task.cropper.activity.TAG, "onError:" + e.getMessage());

        try {
            // As a fallback, the uncompressed crop is written as a full-quality JPEG to a new
            // cache path, and the stream is closed before the result is published.
            Bitmap croppedImage = task.cropper.activity.cropView.getBitmap();
            String path = FileUtils.createImageCachePath(task.cropper.activity.context);
            AppLog.info2(task.cropper.activity.TAG, "onError path:" + path);
            try (FileOutputStream fos = new FileOutputStream(path)) {
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            task.cropper.activity.progressDialog.cancel();
            task.cropper.activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("path", path));
            task.cropper.activity.finish();
        } catch (IOException e1) {
            // If writing fails, the steps above are skipped, so the progress dialog stays up and
            // the activity is not finished.
            e1.printStackTrace();
        }
    }
}
