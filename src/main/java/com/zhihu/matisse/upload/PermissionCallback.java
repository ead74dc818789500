/*
 * Receives the storage and camera permission result that AddClickListener requests. When the
 * result is true, it opens the Matisse image picker with camera capture, a count limit and a GIF
 * size filter. The picker's result goes back to the adapter's activity under REQUEST_CODE_CHOOSE.
 */
package com.zhihu.matisse.upload;

import com.telvozo.cloud.R;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionCallback implements Observer<Boolean> {
    /**
     * Gives access to the adapter's activity, maxCount and current resources, which the picker
     * settings are built from.
     */
    final AddClickListener clickListener;

    PermissionCallback(AddClickListener addClickListener) {
        clickListener = addClickListener;
    }

    /**
     * The Disposable is not kept, so the permission request cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean value) {
        // For a request of several permissions, RxPermissions emits true only when every one of
        // them is granted.
        onPermissionResult(value);
    }

    public void onPermissionResult(Boolean result) {
        // On denial nothing opens and nothing is reported.
        if (result) {
            // Allows maxCount minus current photos, e.g. 5 - 2 = 3. The GIF filter needs 320x320
            // and a maxSize of 5 * 1024 * 1024 = 5,242,880.
            Matisse.from(clickListener.adapter.activity)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.telvozo.cloud.fileprovider"))
                    .maxSelectable(clickListener.adapter.maxCount - clickListener.adapter.resources.size())
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .gridExpectedSize(clickListener.adapter.activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .setOnSelectedListener(new ConfirmCallback(this))
                    .originalEnable(false)
                    .maxOriginalSize(10)
                    .setOnCheckedListener(new SelectCallback(this)).forResult(UploadPhotoAdapter.REQUEST_CODE_CHOOSE);
        }
    }

    /**
     * Errors and completion are ignored.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

}
