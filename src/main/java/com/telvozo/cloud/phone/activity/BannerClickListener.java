/*
 * Banner click listener bound to one IntercomRecordDetailsActivity, which it keeps in a final
 * field set when it is constructed.
 */
package com.telvozo.cloud.phone.activity;

import com.youth.banner.listener.OnBannerListener;

class BannerClickListener implements OnBannerListener {

    final IntercomRecordDetailsActivity activity;

    BannerClickListener(IntercomRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnBannerClick(int position) {
    }
}
