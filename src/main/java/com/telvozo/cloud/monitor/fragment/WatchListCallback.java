/*
 * Turns the server's watch-list response into main video monitors for the host list. The JSON's
 * watchList array is mapped to MainVideoMonitor objects. Each one is paired with a
 * MonitorLocalInfo keyed by its deviceNo and the house's neighNo to form a wrapper. The fragment's
 * wrapperList is then replaced, the local infos are saved to monitorCache, and hostAdapter is
 * given the new list. Failures and an expired cookie are only logged.
 */
package com.telvozo.cloud.monitor.fragment;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.cloud.monitor.entity.MainVideoMonitorWrapper;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.http.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家居设备（主机）请求参数之后的回调接口
 */
class WatchListCallback implements RequestCallback {

    private final MonitorFragment fragment;
    private final House house;

    WatchListCallback(MonitorFragment fragment, House house) {
        this.fragment = fragment;
        this.house = house;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray watchList = jsonObject.optJSONArray("watchList");
            // org.json locates the array and fastjson maps it to objects; a response without
            // watchList yields an empty list, which still clears the displayed monitors below.
            List<MainVideoMonitor> mainVideoMonitorList = watchList == null ? new ArrayList<MainVideoMonitor>() : JSON.parseArray(
                    watchList.toString(), MainVideoMonitor.class);

            List<MonitorLocalInfo> localInfoList = new ArrayList<>();
            List<MainVideoMonitorWrapper> mainVideoMonitorWapperList = new ArrayList<>();
            for (int i = 0; i < mainVideoMonitorList.size(); i++) {
                MainVideoMonitor m = mainVideoMonitorList.get(i);

                MonitorLocalInfo localInfo = new MonitorLocalInfo();
                localInfo.deviceId = m.deviceNo;
                localInfo.neighNo = house.neighNo;
                localInfo.type = 0;
                localInfoList.add(localInfo);

                MainVideoMonitorWrapper wrapper = new MainVideoMonitorWrapper(m, localInfo);
                mainVideoMonitorWapperList.add(wrapper);
                AppLog.info2("FragmentMonitor", "m.neighNo:" + m.neighNo + "   m.deviceNo:" + m.deviceNo + "   m.deviceName:" + m.deviceName + "   m.deviceId:" + m.deviceId + "   m.isOpened:" + m.isOpened);
            }
            // Clearing and refilling keeps the same wrapperList object that hostAdapter receives,
            // so position lookups in MonitorOpenClickListener stay aligned with the shown rows.
            fragment.wrapperList.clear();
            fragment.wrapperList.addAll(mainVideoMonitorWapperList);
            fragment.monitorCache.saveAll(localInfoList);
            fragment.hostAdapter.setMonitors(fragment.wrapperList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int code, String content) {
        AppLog.warn2("FragmentMonitor", "onFail:" + code);
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("FragmentMonitor", "onCookieExpired");
    }
}
