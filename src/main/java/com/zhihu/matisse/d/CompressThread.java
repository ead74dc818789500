package com.zhihu.matisse.d;

import com.telvozo.cloud.home.entity.Resource;

import java.io.File;

class CompressThread extends Thread {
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
        b.a.a.e.a(adapter.activity)
                .a(new File(resource.path))
                .a(130)
                .a(new CompressCallback(this))
                .a();
    }

}
