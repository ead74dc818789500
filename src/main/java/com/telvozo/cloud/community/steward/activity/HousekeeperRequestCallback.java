/*
 * Handles the manageDeviceList response for MyHousekeeperActivity. On success it parses the
 * manageDevices array into monitors and overlays remark names stored locally through
 * MonitorNameDao. It then pushes the list into the adapter, which refills the activity's shared
 * monitors list, and restarts the rotation timer when auto talkback is on. The fail and
 * cookie-expired paths, and every success path that does not exit early, end the refresh indicator
 * and clear the activity's loading flag so loadDevices can run again. If the activity is
 * finishing, the handler returns before touching either.
 */
package com.telvozo.cloud.community.steward.activity;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.monitor.entity.MainVideoMonitor;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HousekeeperRequestCallback implements RequestCallback {
    final MyHousekeeperActivity activity;

    HousekeeperRequestCallback(MyHousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (activity.isFinishing()) {
                return;
            }
            final JSONObject jsonObj = new JSONObject(result);
            final JSONArray jsonArray = jsonObj.optJSONArray("manageDevices");
            // A response without manageDevices leaves the current list unchanged and only ends the
            // refresh.
            if (jsonArray == null) {
                activity.recyclerView.onRefreshComplete();
                activity.loading = false;
                return;
            }
            List<MainVideoMonitor> monitors = JSON.parseArray(jsonArray.toString(), MainVideoMonitor.class);
            final List<MonitorNameBean> nameBeans = MonitorNameDao.getInstance().getAllByUsername();
            // Remark names are overlaid only when both lists are non-empty; otherwise each monitor
            // keeps the remarkName the parser produced.
            if (monitors != null && monitors.size() > 0 && nameBeans != null && nameBeans.size() > 0) {

                for (MainVideoMonitor monitor : monitors) {
                    // Each monitor is reset to an empty remark name before matching, so a device
                    // with no stored bean shows no remark.
                    monitor.remarkName = "";
                    for (MonitorNameBean nameBean : nameBeans) {
                        // Stored names are keyed by neighNo concatenated with deviceNo, the same
                        // key onActivityResult writes; if several beans match, the last one wins.
                        if (nameBean.deviceNo.equals(monitor.neighNo + monitor.deviceNo)) {
                            monitor.remarkName = nameBean.remarkName;
                        }
                    }
                }
            }
            // setMonitors copies into the activity's monitors list, which is why the size check
            // below reads activity.monitors and not the local list.
            activity.adapter.setMonitors(monitors);
            activity.recyclerView.onRefreshComplete();
            if (TelvozoPref.getAutoTalkback()) {
                if (activity.monitors.size() > 0) {
                    // Removing any pending tick first keeps a single rotation running; resetting
                    // countdown to 120 means the first automatic call comes about two minutes
                    // after this reload.
                    activity.handler.removeCallbacks(activity.autoCallTask);
                    activity.countdown = 120;
                    activity.handler.postDelayed(activity.autoCallTask, 1_000);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON still ends the refresh, and loading is cleared after the catch.
            e.printStackTrace();
            activity.recyclerView.onRefreshComplete();
        }
        activity.loading = false;
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.warn2("MyHousekeeperActivity", "getIntercomRecordList onFail:" + code);
        if (activity.isFinishing()) {
            return;
        }
        activity.recyclerView.onRefreshComplete();
        activity.loading = false;

    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("MyHousekeeperActivity", "getIntercomRecordList onCookieExpired");
        if (activity.isFinishing()) {
            return;
        }
        activity.recyclerView.onRefreshComplete();
        activity.loading = false;

    }
}
