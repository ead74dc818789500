/*
 * Handles the server's reply to the device-list request made in status 4. On success it replaces
 * the current user's locally stored houses with the returned devices and then lets checkWifiInfo
 * choose the next state from them. On failure or an expired cookie it still consults local data if
 * the service came from status 0, and otherwise returns to multicast scanning.
 */
package com.telvozo.cloud.phone.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;

import java.util.Map;

class DeviceListCallback implements RequestCallback {

    final WifiScanService service;

    DeviceListCallback(WifiScanService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String data) {
        JSONArray jsonArray = JSON.parseObject(data).getJSONArray("devices");
        // Every stored house of this user is removed before the loop, so the local list ends up
        // holding exactly the devices in this reply; an empty array leaves none, and checkWifiInfo
        // then moves to status 0.
        HouseDao.getInstance().removeByUsername(User.getInstance().getUsername());
        for (Map item : (Iterable<Map>) (Iterable) jsonArray) {
            House house = new House();
            // build house
            house.neighNo = String.valueOf(item.get("neighNo"));
            house.neighName = (String) item.get("neighName");
            house.deviceComAddr = (String) item.get("deviceAddr");
            // These casts assume the JSON holds integers for these keys; a missing key yields
            // null.
            house.isOpened = (Integer) item.get("isOpened");
            house.appOpenStatus = (Integer) item.get("appOpenStatus");
            house.appSipUser = (String) item.get("sipUser");
            house.appSipPwd = (String) item.get("sipPassword");
            house.deviceNo = (String) item.get("deviceNo");
            house.deviceBssid = (String) item.get("routerMac");
            house.deviceSsid = (String) item.get("routerSsid");
            house.deviceIp = (String) item.get("ipv4");
            // Saved houses are marked as opened locally regardless of the server's isOpened value.
            house.isOpenedLocale = 1;

            // 保存到本地
            HouseDao.getInstance().saveHouse(house);
        }

        // Runs only after every house is saved, because checkWifiInfo reads the latest house back
        // from HouseDao.
        service.checkWifiInfo();
    }

    @Override
    public void onFail(int code, String msg) {
        // lastStatus is the state that came before the current one, so this checks where the
        // service was when the request was made.
        if (service.lastStatus == 0)
            service.checkWifiInfo();
        else
            service.setStatus(1);
    }

    @Override
    public void onCookieExpired() {
        if (service.lastStatus == 0)
            service.checkWifiInfo();
        else
            service.setStatus(1);
    }

}
