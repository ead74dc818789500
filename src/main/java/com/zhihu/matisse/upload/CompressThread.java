/*
 * Compresses one picked photo off the main thread. run hands the photo's file to Luban with an
 * ignoreBy threshold of 130. Luban reports to CompressCallback, whose onSuccess starts the upload.
 */
package com.zhihu.matisse.upload;

import com.telvozo.cloud.home.entity.Resource;

import java.io.File;

import top.zibin.luban.Luban;

class CompressThread extends Thread {
    /**
     * The adapter gives Luban its context. The resource is shared with CompressCallback and
     * UploadCallback, which write the Base64 payload and upload status into it and then refresh
     * the adapter.
     */
    final UploadPhotoAdapter adapter;
    final Resource resource;

    CompressThread(UploadPhotoAdapter uploadPhotoAdapter, Resource resource) {
        adapter = uploadPhotoAdapter;
        this.resource = resource;
    }

    @Override
    public void run() {
        // No Runnable was given, so super.run() does nothing.
        super.run();
        // The outcome is delivered to CompressCallback.
        Luban.with(adapter.activity)
                .load(new File(resource.path))
                .ignoreBy(130)
                .setCompressListener(new CompressCallback(this))
                .launch();
    }

}
