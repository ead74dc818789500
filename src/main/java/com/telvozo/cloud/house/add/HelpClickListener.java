/*
 * Opens the help screen in mode 1 from the registration fragment's host activity when its help
 * text is tapped.
 */
package com.telvozo.cloud.house.add;

import android.view.View;

import com.telvozo.cloud.house.activity.HelpActivity;

class HelpClickListener implements View.OnClickListener{
    final RegistrationToAddFragment fragment;
    HelpClickListener(RegistrationToAddFragment fragment){
        this.fragment= fragment;
    }
    @Override
    public void onClick(View v) {
        HelpActivity.start(fragment.hostActivity, 1);
    }
}
