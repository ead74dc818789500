package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Delivers the outcome of the compressor chain started by ImageCropThread as a RESULT_OK "path"
 * extra.
 */
class ImageCompressCallback implements b.a.a.i {
    private final ImageCropThread task;

    ImageCompressCallback(ImageCropThread task) {
        this.task = task;
    }

    /**
     * Nothing is done here.
     */
    @Override
    public void a() {

    }

    @Override
    public void a(File file) {
        AppLog.info2(task.cropper.activity.logTag, "file.getPath():" + file.getPath());
        AppLog.info2(task.cropper.activity.logTag, "FileUtils.getAutoFileOrFilesSize(file.getPath()):" + FileUtils.getFileSizeText(file.getPath()));

        task.cropper.activity.loadingDialog.cancel();
        task.cropper.activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        task.cropper.activity.finish();
    }

    /**
     * Fallback: the uncompressed crop is written at quality 100, so the caller still gets a path.
     */
    @Override
    public void a(Throwable e) {
        AppLog.error2(task.cropper.activity.logTag, "onError:" + e.getMessage());

        try {
            Bitmap croppedImage = task.cropper.activity.cropView.getBitmap();
            String path = FileUtils.createImageCachePath(task.cropper.activity.context);
            AppLog.info2(task.cropper.activity.logTag, "onError path:" + path);
            FileOutputStream fos = new FileOutputStream(path);
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            task.cropper.activity.loadingDialog.cancel();
            task.cropper.activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("path", path));
            task.cropper.activity.finish();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
}
