/*
 * On click, hands the adapter's current defense list to the activity's defense manager, finishes
 * the activity with a result, and then shows a save-succeeded toast.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

/**
 * 防区页面 保存按钮点击监听器
 */
class SaveClickListener implements View.OnClickListener {
    final DefenseAreaActivity activity;

    SaveClickListener(DefenseAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defenseManager.replaceAll(activity.adapter.getDefenses());
        activity.finishWithResult();
        ToastUtils.showToast(activity.context, R.string.save_successfully);
    }
}
