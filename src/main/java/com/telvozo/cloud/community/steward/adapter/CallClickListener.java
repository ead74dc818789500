/*
 * Starts a video call to the monitor of one housekeeper row. It fills an EventInfo from the
 * current user's account, the monitor and the last selected house, then opens
 * IntercomCallManagerActivity with the monitor's display name.
 */
package com.telvozo.cloud.community.steward.adapter;

import android.view.View;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.activity.IntercomCallManagerActivity;
import com.telvozo.cloud.intercom.common.IntercomDeviceType;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;

class CallClickListener implements View.OnClickListener {
    final HousekeeperAdapter adapter;
    final MainVideoMonitor monitor;

    CallClickListener(HousekeeperAdapter adapter, MainVideoMonitor monitor) {
        this.adapter = adapter;
        this.monitor = monitor;
    }

    @Override
    public void onClick(View v) {
        final EventInfo eventInfo = new EventInfo();
        eventInfo.accountId = User.getInstance().getAccountId();
        // Every occurrence of "FF" is removed from the device number; AutoCallRunnable passes
        // deviceNo unchanged.
        eventInfo.deviceNo = monitor.deviceNo.replace("FF", "");
        House lastHouse = HouseDao.getInstance().getLastHouse();
        // Without a selected house, the click does nothing.
        if (lastHouse == null) {
            return;
        }
        eventInfo.houseNo = lastHouse.deviceNo;
        eventInfo.deviceMark = monitor.deviceMark;
        eventInfo.deviceType = IntercomDeviceType.getDeviceType(monitor.deviceAddr);
        eventInfo.sn = monitor.sn;
        eventInfo.videoOpen = 1;
        // The adapter's context is used to start the call screen.
        IntercomCallManagerActivity.intent(adapter.context, eventInfo, monitor.getName());
    }
}
