package com.zhihu.matisse.d;

import com.telvozo.cloud.R;
import com.zhihu.matisse.a.a.GlideEngine;

import io.a.h_2;

class PermissionCallback implements h_2 {
    final AddClickListener adapter;

    PermissionCallback(AddClickListener addClickListener) {
        adapter = addClickListener;
    }

    @Override
    public void a(io.a.b.b_2 d) {

    }

    @Override
    public void a_(Object value) {
        onPermissionResult((Boolean) value);
    }

    public void onPermissionResult(Boolean result) {
        // On denial nothing opens and nothing is reported.
        if (result) {
            // Allows maxCount minus current photos, e.g. 5 - 2 = 3. The GIF filter needs 320x320
            // and a maxSize of 5 * 1024 * 1024 = 5,242,880.
            com.zhihu.matisse.a_2.a(adapter.adapter.activity)
                    .a(com.zhihu.matisse.b_2.a())
                    .a(true)
                    .b(true)
                    .a(new com.zhihu.matisse.internal.entity.b_2(true, "com.telvozo.cloud.fileprovider"))
                    .a(adapter.adapter.maxCount - adapter.adapter.resources.size())
                    .a(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .c(adapter.adapter.activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .a(0.85f)
                    .a(new GlideEngine())
                    .a(new ConfirmCallback(this))
                    .c(false)
                    .b(10)
                    .a(new SelectCallback(this)).d(adapter.adapter.maxSelect);
        }
    }

    /**
     * Errors and completion are ignored.
     */
    @Override
    public void a(Throwable e) {

    }

    @Override
    public void k_() {

    }

}
