/*
 * Pages through ViewPhotosActivity.photoUrls. It builds a zoomable, fit-centred PhotoView for each
 * position and loads that position's image into it with Glide. Each page's view is also the key
 * object the pager tracks.
 */
package com.telvozo.cloud.home.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

/**
 * 查看照片的适配器
 */
class ViewPhotosPagerAdapter extends PagerAdapter {

    // 查看照片的适配器对应的ViewPhotosActivity
    final ViewPhotosActivity activity;

    ViewPhotosPagerAdapter(ViewPhotosActivity viewPhotosActivity) {
        this.activity = viewPhotosActivity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never called to index into it.
        return activity.photoUrls == null ? 0 : activity.photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity.context);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity.context).load(activity.photoUrls.get(position))
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem; a page that comes back into range gets a
        // fresh PhotoView.
        container.removeView((View) object);
    }

}
