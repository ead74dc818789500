/*
 * Runs the automatic talkback rotation for MyHousekeeperActivity once per second. Each run
 * decrements the activity's countdown. When the countdown reaches 0 it restarts at 120, and if
 * there are monitors and a last selected house, a video call is opened to the monitor at
 * currentIndex, which then advances round-robin. The task re-posts itself on the activity's
 * handler on every run, so it keeps ticking until it is removed from that handler.
 */
package com.telvozo.cloud.community.steward.activity;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.activity.IntercomCallManagerActivity;
import com.telvozo.cloud.intercom.common.IntercomDeviceType;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.core.util.AppLog;

class AutoCallRunnable implements Runnable {
    final MyHousekeeperActivity activity;

    AutoCallRunnable(MyHousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppLog.verbose("MyHousekeeperActivity", "recLen=" + activity.countdown);
        activity.countdown--;
        // Starting from 120, the call fires on the 120th run, about two minutes after the task was
        // posted with its one-second delay.
        if (activity.countdown == 0) {
            activity.countdown = 120;

            if (activity.monitors.size() > 0 && HouseDao.getInstance().getLastHouse() != null) {
                // Clamps a stale index after the list shrank on reload; for example, index 3 with
                // two monitors restarts at 0.
                if (activity.currentIndex >= activity.monitors.size()) {
                    activity.currentIndex = 0;
                }
                final MainVideoMonitor monitor = activity.monitors.get(activity.currentIndex);
                final EventInfo eventInfo = new EventInfo();
                eventInfo.accountId = User.getInstance().getAccountId();
                eventInfo.deviceNo = monitor.deviceNo;
                House lastHouse = HouseDao.getInstance().getLastHouse();
                eventInfo.houseNo = lastHouse.deviceNo;
                eventInfo.deviceMark = monitor.deviceMark;
                eventInfo.deviceType = IntercomDeviceType.getDeviceType(monitor.deviceAddr);
                eventInfo.sn = monitor.sn;
                // videoOpen 1 is the same value CallClickListener sets for a manual call.
                eventInfo.videoOpen = 1;
                IntercomCallManagerActivity.intent(activity.context, eventInfo, monitor.getName());
                // Advances round-robin: with three monitors the index goes 0, 1, 2, 0, and with
                // one monitor it stays 0.
                if (activity.monitors.size() > 1) {
                    if (activity.monitors.size() > activity.currentIndex + 1) {
                        activity.currentIndex++;
                    } else {
                        activity.currentIndex = 0;
                    }
                } else {
                    activity.currentIndex = 0;
                }
            }
        }
        // The task re-posts outside the countdown check, so it ticks even when no call could be
        // made; onDestroy removes it.
        activity.handler.postDelayed(this, 1_000);
    }
}
