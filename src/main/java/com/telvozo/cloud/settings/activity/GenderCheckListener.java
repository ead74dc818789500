/*
 * Copies the checked gender radio button into the details activity's memberGender field as a
 * number.
 */
package com.telvozo.cloud.settings.activity;

import android.widget.RadioGroup;

import com.telvozo.cloud.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    final FamilyMemberDetailsActivity activity;

    GenderCheckListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rbMan maps to 0 and rbWoman to 1; any other id leaves the field unchanged.
        switch (checkedId) {
            case R.id.rbMan:
                activity.memberGender = 0;
                break;
            case R.id.rbWoman:
                activity.memberGender = 1;
                break;
        }
    }
}
