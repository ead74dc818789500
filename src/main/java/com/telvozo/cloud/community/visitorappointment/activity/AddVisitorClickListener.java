/*
 * Guards the list screen's add button: each click reloads the last house into the activity's
 * shared house field, then stops with a toast at the first failed check, or opens
 * VisitorAppointmentActivity for a result.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.ToastUtils;

/**
 * 点击增加访客的监听器
 * 流程：如果没有有效楼宇，则提示选择楼宇。
 *      如果没有对应权限，则提示无权限。
 *      如果小区未开通该功能，则提示未开通。
 *      否则跳转到预约的界面。
 */
class AddVisitorClickListener implements View.OnClickListener {
    final VisitorListActivity activity;

    AddVisitorClickListener(VisitorListActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.house = HouseDao.getInstance().getLastHouse();
        // 1. 判断是否有楼宇或者选中有效的楼宇
        if (activity.house == null) {
            ToastUtils.showToast(activity.context, R.string.please_check_house);
            return;
        }
        // 2. 判断是否包含该权限
        if (TextUtils.isEmpty(activity.house.appPermission) || !activity.house.appPermission.contains("door_entry")) {
            ToastUtils.showToast(activity.context, R.string.no_permission_tips);
            return;
        }
        // 3. 该小区是否开通该功能
        if (!activity.functionEnabled) {
            ToastUtils.showToast(activity.context, R.string.community_not_open_function);
            return;
        }
        // Request code 0; VisitorListActivity.onActivityResult reloads the list on RESULT_OK
        // whatever the request code.
        activity.startActivityForResult(new Intent(activity.context, VisitorAppointmentActivity.class), 0);
    }
}
