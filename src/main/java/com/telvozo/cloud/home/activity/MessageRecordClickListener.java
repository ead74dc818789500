/*
 * Opens the message record screen from HomeActivity only after two checks pass. The user must have
 * a bound house, and the "CommonMessage" function authority must exist with state 1. When a check
 * fails, a toast names the failed check and nothing opens.
 */
package com.telvozo.cloud.home.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.community.message.activity.MessageRecordActivity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.ToastUtils;

/**
 * 消息记录点击监听器
 */
class MessageRecordClickListener implements View.OnClickListener {

    // 消息记录点击监听器对应的HomeActivity
    final HomeActivity activity;

    MessageRecordClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // 当前用户未绑定户号时提示并返回
        if (null == HouseDao.getInstance().getLastHouse()) {
            ToastUtils.showToast(activity.context, R.string.please_register_property);
            return;
        }
        // The house check runs first, so an unbound user sees the register prompt even if the
        // function is also off.
        FunctionalAuthorityEntity authMessage = FunctionalAuthorityManager.getInstance().getBySign
                ("CommonMessage");
        // A missing authority entry is treated like a disabled one; any state other than 1, such
        // as 0, counts as not enabled.
        if (authMessage == null || authMessage.state != 1) {
            // 提示该服务未开启
            ToastUtils.showToast(activity.context, R.string.function_not_enabled);
            return;
        }
        Intent intent = new Intent(activity.context, MessageRecordActivity.class);
        activity.startActivity(intent);
    }

}
