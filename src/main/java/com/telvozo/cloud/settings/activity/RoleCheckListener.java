package com.telvozo.cloud.settings.activity;

import android.widget.RadioGroup;

import com.telvozo.cloud.R;

/**
 * Copies the checked role radio button into the details activity's memberType field as a number.
 */
class RoleCheckListener implements RadioGroup.OnCheckedChangeListener {

    final FamilyMemberDetailsActivity activity;

    RoleCheckListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rbOwner maps to 1 and rbTenant to 2; any other id leaves memberType unchanged.
        switch (checkedId) {
            case R.id.rbOwner:
                activity.memberType = 1;
                break;
            case R.id.rbTenant:
                activity.memberType = 2;
                break;
        }
    }
}
