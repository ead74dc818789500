/*
 * Shows one photo at a time, full screen, from the list and position that AlbumActivity passes in
 * the intent, and moves through the list by horizontal swipes. position, touchX, photoList,
 * imageSwitcher and dataChanged are package-private state shared with SwipeTouchListener and the
 * delete listeners. On back, or after a delete, it returns RESULT_OK with DATA_CHANGED_KEY, which
 * tells AlbumActivity whether to rescan.
 */
package com.telvozo.cloud.album.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;

import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends AppBaseActivity {

    private View deleteButton;
    ImageSwitcher imageSwitcher;
    int position;
    float touchX = 0;
    /**
     * Set only by PhotoDeleteConfirmListener after a delete, and reported by returnResult.
     */
    boolean dataChanged = false;
    List<AlbumItem> photoList = new ArrayList<>();
    private final String tag = "PhotoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {

        // Reads the list and starting position; imageSwitcher must already be assigned by
        // initData, since the first image is set here. A position past the end finishes with a
        // toast: with 3 photos, position 3 fails because 3 > 2.
        photoList = (List<AlbumItem>) getIntent().getSerializableExtra("list");
        if (photoList == null || photoList.isEmpty()) {
            ToastUtils.showToast(context, R.string.image_failure);
            finish();
        } else {
            position = getIntent().getIntExtra("position", 0);
            if (position > photoList.size() - 1) {
                ToastUtils.showToast(context, R.string.image_failure);
                finish();
                return;
            }
            Uri localUri = Uri.parse(photoList.get(position).getPath());
            imageSwitcher.setImageURI(localUri);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_common_photo);
        deleteButton = findViewById(R.id.photoDel);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        imageSwitcher.setFactory(new ImageViewFactory(this));
        imageSwitcher.setOnTouchListener(new SwipeTouchListener(this));
        deleteButton.setOnClickListener(new PhotoDeleteClickListener(this));
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    final void returnResult() {
        Intent returnData = new Intent();
        returnData.setClass(this, AlbumActivity.class);
        returnData.putExtra("DATA_CHANGED_KEY", dataChanged);
        setResult(RESULT_OK, returnData);
    }
}
