/*
 * Receives clicks on the fragment's banner images by position and does nothing with them.
 */
package com.telvozo.cloud.community.fragment;

import com.youth.banner.listener.OnBannerListener;

class BannerClickListener implements OnBannerListener {

    final CommunityFragment fragment;

    BannerClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(int position) {

    }
}
