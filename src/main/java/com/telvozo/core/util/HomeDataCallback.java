/*
 * Applies fresh home data after a request succeeds. It clears cached monitor, schedule,
 * announcement and DongDong state, imports houses and DongDong credentials from the JSON body,
 * then starts or stops DongDong depending on the last house. It broadcasts eight local refresh
 * intents so open screens reload. Finally it forwards the same result, failure or cookie expiry to
 * an optional next callback.
 */
package com.telvozo.core.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.data.AnnouncementManager;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.cache.VideoMonitorCache;
import com.telvozo.cloud.phone.store.CallRecordStore;
import com.telvozo.cloud.settings.schedule.VisitScheRepository;
import com.telvozo.core.http.net.RequestCallback;

final class HomeDataCallback implements RequestCallback {
    final RequestCallback nextCallback;

    HomeDataCallback(RequestCallback nextCallback) {
        this.nextCallback = nextCallback;
    }

    @Override
    public void onSuccess(String result) {
        // Caches are cleared before parsing, so they stay empty even if the body then fails to
        // parse.
        VideoMonitorCache.getInstance().clear();
        VisitScheRepository.getInstance().clear();
        AnnouncementManager.getInstance().clearAll();
        DongUserControl.getInstance().logout();

        try {
            JSONObject json = JSON.parseObject(result);
            // With no devices, stored call records are deleted. A body that does not parse, or has
            // no devices array, throws here and skips the house import and credential update
            // below.
            if (json.getJSONArray("devices").size() == 0) {
                CallRecordStore.getInstance().deleteAll();
            }

            HouseDao.getInstance().importHouses(result);
            String ddUser = json.getString("ddUser");
            String ddPwd = json.getString("ddPwd");
            DongUserControl.getInstance().setUserInfo(ddUser, ddPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        House currHouse = HouseDao.getInstance().getLastHouse();
        // A last house with cloudCallType 1 gets the DongDong receiver registered and a login; any
        // other type, or no house, gets the receiver unregistered.
        if (currHouse != null && currHouse.cloudCallType == 1) {
            DongDongHelper.getInstance().initAndRegisterReceiver(CloudApplication.getContext());
            DongUserControl.getInstance().login();
        } else {
            DongDongHelper.getInstance().deInitAndUnregisterReceiver(CloudApplication.getContext());
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
        localBroadcastManager.sendBroadcast(new Intent("callRecordChanged"));
        localBroadcastManager.sendBroadcast(new Intent("alarmRecordChanged"));
        localBroadcastManager.sendBroadcast(new Intent("videoMonitorChanged"));
        localBroadcastManager.sendBroadcast(new Intent("houseChanged"));
        localBroadcastManager.sendBroadcast(new Intent("FAMILY_CHANGE"));
        localBroadcastManager.sendBroadcast(new Intent("REFRESH_ANNOUNCEMENT"));
        localBroadcastManager.sendBroadcast(new Intent("MORE"));
        localBroadcastManager.sendBroadcast(new Intent("REFRESH_MANAGER"));

        // nextCallback may be null; each forwarding method checks it.
        if (nextCallback != null) {
            nextCallback.onSuccess(result);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        AppLog.error2("AccountUtils", "login failed. code " + code);
        if (nextCallback != null) {
            nextCallback.onFail(code, msg);
        }
    }

    @Override
    public void onCookieExpired() {
        AppLog.error2("AccountUtils", "onCookieExpired");
        if (nextCallback != null) {
            nextCallback.onCookieExpired();
        }
    }
}
