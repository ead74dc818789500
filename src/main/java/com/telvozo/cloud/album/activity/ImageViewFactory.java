/*
 * Supplies the child views for PhotoActivity's ImageSwitcher: each one is a full-size ImageView
 * with a white background that scales the image to fit without cropping. A ViewSwitcher asks its
 * factory for two such views when the factory is set and alternates between them.
 */
package com.telvozo.cloud.album.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory {
    private final PhotoActivity activity;

    ImageViewFactory(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        ImageView mImageView = new ImageView(activity.context);
        mImageView.setBackgroundColor(Color.WHITE);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return mImageView;
    }
}
