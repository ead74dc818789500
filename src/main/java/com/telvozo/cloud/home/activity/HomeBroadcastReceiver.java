/*
 * Reacts to app broadcasts by updating HomeActivity state directly, matching on the action string.
 * A new property message shows the badge only while tab 1 (community) is current. Login success
 * refreshes the push token with the account id. A house change reloads the last house and rebuilds
 * the title. The "callRecordChanged" action and any unknown action do nothing.
 */
package com.telvozo.cloud.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.AccountUtils;

/**
 * 广播接收器
 */
class HomeBroadcastReceiver extends BroadcastReceiver {

    // 广播接收器对应的HomeActivity
    final HomeActivity activity;

    HomeBroadcastReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("callRecordChanged".equals(intent.getAction())) {
            // 呼叫记录发生改变时不做处理
        } else if ("NEW_PROPERTY_MESSAGE".equals(intent.getAction())) {
            // 收到新物业消息且当前为社区页时更新提示
            if (activity.currentTab == 1) {
                activity.badgeView.setVisibility(View.VISIBLE);
            }
        } else if ("LOGIN_SUCCESS".equals(intent.getAction())) {
            // 登录成功后,更新push-token
            AccountUtils.setPushToken(activity, (int) User.getInstance().getAccountId());
        } else if ("houseChanged".equals(intent.getAction())) {
            // 更新当前户号
            activity.house = HouseDao.getInstance().getLastHouse();
            // 更新标题
            if (null != activity.house) {
                activity.title = activity.house.neighName;
            } else {
                // With no bound house, the title falls back to the unbound-community string
                // instead of a neighbourhood name.
                activity.title = activity.getResources().getString(R.string.unbound_community);
            }
            // activity.title is updated on every house change, but the visible title is only
            // replaced while tab 1 is current.
            if (activity.currentTab == 1) {
                activity.setTitle(activity.title);
            }
        }
    }

}
