/*
 * Broadcast receiver that hands the string extra of a RESIDENT_MONITOR_OPEN broadcast to the
 * activity's parser.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class MonitorOpenReceiver extends BroadcastReceiver {
  final LiveModeActivity activity;

  MonitorOpenReceiver(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // An intent with no action is logged as an error and ignored.
    if (action == null) {
      AppLog.error2("LiveModeActivity", "monitor action not exist!");
      return;
    }

    // Any other action falls through the switch with no effect.
    switch (action) {
      case "RESIDENT_MONITOR_OPEN":
        String monitorInfo = intent.getStringExtra("RESIDENT_MONITOR_OPEN");
        activity.parseMonitorInfo(monitorInfo);
        break;
    }
  }
}
