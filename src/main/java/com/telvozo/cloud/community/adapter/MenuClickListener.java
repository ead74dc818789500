/*
 * Decides what a tap on a menu entry does, running its checks in a fixed order. The door entry
 * needs only openState 1. Every other entry first needs HouseDao to return a last house, then
 * needs openState 1, and only then is sent by type to a screen through MenuAdapter.openActivity. A
 * failed check shows a toast and stops. For visitor appointments and repairs, the red dot is also
 * cleared on the entity and in MenuManager, and the adapter redraws before the screen opens.
 */
package com.telvozo.cloud.community.adapter;

import android.text.TextUtils;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.activity.OpenDoorActivity;
import com.telvozo.cloud.community.activity.MoreActivity;
import com.telvozo.cloud.community.alarm.activity.AlarmActivity;
import com.telvozo.cloud.community.calllift.activity.CallLiftActivity;
import com.telvozo.cloud.community.carlock.activity.SmartCarLockActivity;
import com.telvozo.cloud.community.cloudintercom.activity.CloudIntercomActivity;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.opinion.activity.OpinionActivity;
import com.telvozo.cloud.community.repair.activity.RepairActivity;
import com.telvozo.cloud.community.steward.activity.MyHousekeeperActivity;
import com.telvozo.cloud.community.visitorappointment.activity.VisitorListActivity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.ToastUtils;

class MenuClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final MenuEntity menu;

    MenuClickListener(MenuAdapter adapter, MenuEntity menu) {
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // 如果是开门，不需要判断是否绑定房屋
        if (menu.type == TelvozoType.MenuType.OPEN_DOOR) {
            if (menu.openState != 1) {
                ToastUtils.showToast(adapter.context, R.string.function_not_enabled);
                return;
            }
            adapter.openActivity(adapter.context, OpenDoorActivity.class);
            return;
        }
        // 判断是否绑定房屋
        if (HouseDao.getInstance().getLastHouse() == null) {
            ToastUtils.showToast(adapter.context, R.string.please_register_property);
            return;
        }
        // 判断是否开通服务
        if (menu.openState != 1) {
            ToastUtils.showToast(adapter.context, R.string.function_not_enabled);
            return;
        }
        switch (menu.type) {
            case TelvozoType.MenuType.APPOINTMENT:
                // 访客预约
                menu.isShowRedDot = false;
                MenuManager.getInstance().setRedDot(TelvozoType.MenuType.APPOINTMENT, false);
                adapter.notifyDataSetChanged();
                adapter.openActivity(adapter.context, VisitorListActivity.class);
                break;
            case TelvozoType.MenuType.CALLING_LANDING:
                // 呼梯
                adapter.openActivity(adapter.context, CallLiftActivity.class);
                break;
            case TelvozoType.MenuType.COMMUNITY_FEEDBACK:
                // 投诉建议
                adapter.openActivity(adapter.context, OpinionActivity.class);
                break;
            case TelvozoType.MenuType.REPORT_REPAIR:
                // 报修
                menu.isShowRedDot = false;
                MenuManager.getInstance().setRedDot(TelvozoType.MenuType.REPORT_REPAIR, false);
                adapter.notifyDataSetChanged();
                adapter.openActivity(adapter.context, RepairActivity.class);
                break;
            case TelvozoType.MenuType.ALARM:
                // 安防预警
                adapter.openActivity(adapter.context, AlarmActivity.class);
                break;
            case TelvozoType.MenuType.LOCK_CAR:
                // 智能车位
                House house = HouseDao.getInstance().getLastHouse();
                // This is a substring match, so any appPermission text containing cloud_park
                // passes. TextUtils.isEmpty treats null as empty, so contains is never reached on
                // null, and a null or empty value shows no_permission_tips.
                if (!TextUtils.isEmpty(house.appPermission) && house.appPermission.contains("cloud_park")) {
                    adapter.openActivity(adapter.context, SmartCarLockActivity.class);
                } else {
                    ToastUtils.showToast(adapter.context, R.string.no_permission_tips);
                }
                break;
            case TelvozoType.MenuType.MORE:
                // 更多
                adapter.openActivity(adapter.context, MoreActivity.class);
                break;
            case TelvozoType.MenuType.CLOUD_INTERCOM:
                // 云可视对讲
                adapter.openActivity(adapter.context, CloudIntercomActivity.class);
                break;
            // This is reached only when openState is 1, yet it still shows function_not_enabled,
            // in step with MenuAdapter always marking this entry as not open.
            case TelvozoType.MenuType.PROPERTY_PAY_COST:
                ToastUtils.showToast(adapter.context, R.string.function_not_enabled);
                break;
            case TelvozoType.MenuType.MY_HOUSEKEEPER:
                // 我的管家
                adapter.openActivity(adapter.context, MyHousekeeperActivity.class);
                break;
            // Unknown types do nothing and show no toast.
            default:
                break;
        }
    }
}
