/*
 * Supplies the pages of a ViewPager that shows an intercom record's pictures. It uses remote image
 * URLs when the activity's hasImages is set, and local drawable resources otherwise. Each page is
 * an inflated image view that is added to the container and returned as its own key object.
 */
package com.telvozo.cloud.phone.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ImageLoader;

class PicturePagerAdapter extends PagerAdapter {

    final IntercomRecordDetailsActivity activity;

    PicturePagerAdapter(IntercomRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // hasImages picks the list for both getCount and instantiateItem, so position always
        // indexes the same list in both.
        return (activity.hasImages ? activity.imagePaths.size() : activity.defaultImages.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent and attached by addView below; destroyItem later removes it
        // by the same reference.
        View view = LayoutInflater.from(activity.context).inflate(R.layout.item_intercom_record_details_picture, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        if (activity.hasImages) {
            String url = activity.imagePaths.get(position);
            ImageLoader.loadImage(activity.context, url, R.drawable.details_intercom_record, imageView);
        } else {
            imageView.setImageResource(activity.defaultImages.get(position));
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(view);
        return view;
    }
}
