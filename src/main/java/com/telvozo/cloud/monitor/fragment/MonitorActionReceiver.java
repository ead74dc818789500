/*
 * Routes the fragment's local broadcasts: "videoMonitorChanged" triggers a full reload, and
 * "GET_RESIDENT_MONITOR_LIST" hands its same-named string extra to the resident-monitor parser.
 * Intents with no action are logged and dropped, and any other action is ignored.
 */
package com.telvozo.cloud.monitor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class MonitorActionReceiver extends BroadcastReceiver {
    final MonitorFragment fragment;

    MonitorActionReceiver(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            AppLog.error2("FragmentMonitor", "monitor action not exist!");
            return;
        }
        switch (action) {
            case "videoMonitorChanged":
                fragment.loadData();
                break;
            case "GET_RESIDENT_MONITOR_LIST":
                // If the extra is absent, null is passed on.
                String data = intent.getStringExtra("GET_RESIDENT_MONITOR_LIST");
                fragment.handleResidentMonitors(data);
                break;
        }
    }
}
