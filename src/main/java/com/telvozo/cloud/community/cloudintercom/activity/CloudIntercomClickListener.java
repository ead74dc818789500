/*
 * Click listener bound to the intercom activity; its onClick leaves both the clicked view and the
 * activity unchanged.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import android.view.View;

class CloudIntercomClickListener implements View.OnClickListener{

    final CloudIntercomActivity activity;

    CloudIntercomClickListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
