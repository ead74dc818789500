/*
 * Makes the same footer-or-tip decision as PostUpdateFooterRunnable, but runs when the Bluetooth
 * page is shown, after layout.
 */
package com.telvozo.cloud.access.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollFooterRunnable implements Runnable {
    final AccessBleFragment fragment;

    ScrollFooterRunnable(final AccessBleFragment accessBleFragment) {
        fragment = accessBleFragment;
    }

    @Override
    public void run() {
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            //屏幕中最后一个可见子项的position
            int lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
            //屏幕中第一个可见子项的position
            int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
            //当前屏幕所看到的子项个数
            int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition;

            if(fragment.devices.size() - 1 > visibleItemCount){
                fragment.footerTips.setVisibility(View.GONE);
                fragment.recyclerView.setFooterVisible(true);
            } else {
                fragment.footerTips.setVisibility(View.VISIBLE);
                fragment.recyclerView.setFooterVisible(false);
            }
        }
        // An empty list hides the tip whatever the layout check decided.
        if(fragment.devices.isEmpty()){
            fragment.footerTips.setVisibility(View.GONE);
        }
    }
}
