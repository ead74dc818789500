/*
 * Opens the help screen in mode 0 from the scan fragment's host activity when that fragment's help
 * text is tapped.
 */
package com.telvozo.cloud.house.add;

import android.view.View;

import com.telvozo.cloud.house.activity.HelpActivity;

class ScanHelpClickListener implements View.OnClickListener{
    final ScanToAddFragment fragment;
    ScanHelpClickListener(ScanToAddFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View v) {
        HelpActivity.start(fragment.hostActivity, 0);
    }
}
