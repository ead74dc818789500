/*
 * Shows a toast and stops when no last house is saved. Otherwise it opens OpinionAddActivity with
 * request code 1001, which OpinionActivity.onActivityResult matches so the first page reloads
 * after a successful submit.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.ToastUtils;

class AddOpinionClickListener implements View.OnClickListener {

    final OpinionActivity activity;

    AddOpinionClickListener(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (HouseDao.getInstance().getLastHouse() == null) {
            ToastUtils.showToast(activity.context, R.string.please_check_house);
            return;
        }
        Intent intent = new Intent(activity.context, OpinionAddActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
