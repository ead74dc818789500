/*
 * Click handler that opens AlbumActivity. Unlike its sibling listeners, it takes the context from
 * getContext(), which returns null while the fragment is not attached.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.album.activity.AlbumActivity;

/**
 * 抓拍记录
 *
 */

class CaptureRecorderClickListener implements View.OnClickListener {
    final MyFragment fragment;
    CaptureRecorderClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(),AlbumActivity.class);
        fragment.startActivity(intent);
    }
}
