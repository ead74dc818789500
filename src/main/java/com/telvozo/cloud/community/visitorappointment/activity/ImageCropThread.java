/*
 * Runs on its own thread to save the crop view's bitmap and deliver a photo path as the activity's
 * result. It first writes the crop to a fixed cropped.jpg in the cache directory so its size can
 * be measured. Small results are re-encoded straight to a new cache file. Larger ones go through
 * Luban, and ImageCompressCallback finishes the activity for them.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telvozo.core.ui.cropview.CropUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;

class ImageCropThread extends Thread {
    final CropPhotoClickListener cropper;

    ImageCropThread(CropPhotoClickListener cropper) {
        this.cropper = cropper;
    }

    @Override
    public void run() {
        // 保存照片到本地
        final Bitmap croppedImage = cropper.activity.cropView.getBitmap();
        FileOutputStream fos = null;

        // The same file name is reused on each run, so the previous crop is overwritten.
        File file = new File(cropper.activity.getCacheDir(), "cropped.jpg");
        Uri uri = Uri.fromFile(file);

        CropUtils.saveBitmap(cropper.activity.context,
                uri,
                croppedImage,
                100);
        AppLog.info2(cropper.activity.TAG, "file.getPath():" + file.getPath());
        AppLog.info2(cropper.activity.TAG, "FileUtils.getAutoFileOrFilesSize(file.getPath()):" + FileUtils.getFileSizeText(file.getPath()));

        double size = FileUtils.getFileSize(file.getPath(), 2);
        // 130 is the same value passed to ignoreBy below, so files at or under it are not
        // compressed here either.
        if (size <= 130) {
            try {
                String path = FileUtils.createImageCachePath(cropper.activity.context);
                AppLog.info2(cropper.activity.TAG, "path:" + path);
                fos = new FileOutputStream(path);
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                AppLog.info2(cropper.activity.TAG, "FileUtils.getAutoFileOrFilesSize(path):" + FileUtils.getFileSizeText(path));
                cropper.activity.progressDialog.cancel();
                cropper.activity.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("path", path));
                cropper.activity.finish();
                // Returning here keeps Luban from also running and finishing the activity a second
                // time.
                return;
            } catch (FileNotFoundException e) {
                // If the cache file cannot be opened, control falls through to the Luban path
                // instead of stopping.
                e.printStackTrace();
            }
        }

        Luban.with(cropper.activity.context)
                .load(file)
                .ignoreBy(130)
                .setCompressListener(new ImageCompressCallback(this))                   //设置回调
                .launch();
    }
}
