/*
 * Click handler that opens FamilyMemberActivity. It builds a fresh explicit intent from the
 * fragment's activity field and starts it through the fragment.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.settings.activity.FamilyMemberActivity;

/**
 * 家庭成员
 *
 */

class FamilyMemberClickListener implements View.OnClickListener {
    final MyFragment fragment;

    FamilyMemberClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, FamilyMemberActivity.class);
        fragment.startActivity(intent);
    }
}
