/*
 * Opens a full-screen ViewPager over a list of photo URLs, starting at a chosen page. start copies
 * the URLs and the position into intent extras. initView reads the list into the package-visible
 * photoUrls field, and initData sets the layout, attaches a ViewPhotosPagerAdapter built with this
 * activity, and jumps to the requested page.
 */
package com.telvozo.cloud.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看照片,左右滑动切换
 */
public class ViewPhotosActivity extends AppBaseActivity {

    private static final String EXTRA_URLS = "photoUrls";
    private static final String EXTRA_POSITION = "position";

    List<String> photoUrls;
    private ViewPager viewPager;

    public static void start(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ViewPhotosActivity.class);
        // The copy is needed because putStringArrayListExtra accepts only an ArrayList, whatever
        // List the caller passes.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<String>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to start into.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        photoUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_photos);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPhotosPagerAdapter(this));
        // When the position extra is missing, the pager starts on page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    protected void initListener() {
    }
}
