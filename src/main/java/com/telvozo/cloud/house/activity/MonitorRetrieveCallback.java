/*
 * Parses a monitor-list reply for one house into VideoMonitor records saved in VideoMonitorCache,
 * then broadcasts videoMonitorChanged so listeners reload. content[0] holds the entry count, and
 * each entry is five bytes following it.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.cache.VideoMonitorCache;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.core.base.ProtocolListener;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

class MonitorRetrieveCallback implements ProtocolListener {
    final ZbarCaptureActivity activity;
    final House house;

    MonitorRetrieveCallback(ZbarCaptureActivity activity, House house) {
        this.activity = activity;
        this.house = house;
    }

    @Override
    public void onResponse(byte[] content) {
        CommonUtils.logBytes("ZbarCaptureActivity", "retrieveMonitors content", content);
        // Stops at the count in content[0] or when no whole entry is left. For example, length 11
        // allows i = 0 and 1 (it needs more than 5 and more than 10 bytes) but not i = 2.
        for (int i = 0; i < content[0] && (content.length > 5 * (i + 1)); i++) {
            byte[] deviceNoHex = new byte[5];
            System.arraycopy(content, 1 + i * 5, deviceNoHex, 0, deviceNoHex.length);
            // Each entry is stored in reverse byte order, and reversing it yields ten hex digits.
            String deviceNo = ByteUtils.bytesToHex(ByteUtils.reverseBytes(deviceNoHex));
            AppLog.verbose("ZbarCaptureActivity", "deviceNo = " + deviceNo);
            VideoMonitor videoMonitor = new VideoMonitor();
            // The monitor's deviceNo is the house's device address, not the parsed number.
            videoMonitor.deviceNo = house.deviceComAddr;
            videoMonitor.monitorNo = deviceNo.substring(0, 4) + "-" + deviceNo.substring(4, 8);
            // Digits 0-3 and 4-7 form the number, and a last byte other than ff is appended. For
            // example, 12345678ff becomes 1234-5678 and 0102030405 becomes 0102-0304-05.
            if (!"ff".equalsIgnoreCase(deviceNo.substring(8, 10))) {
                videoMonitor.monitorNo += "-" + deviceNo.substring(8, 10);
            }
            VideoMonitorCache.getInstance().save(videoMonitor);
        }
        Intent intent = new Intent("videoMonitorChanged");
        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
    }

    @Override
    public void onError(int code) {
        AppLog.error2("ZbarCaptureActivity", "retrieveMonitors onFail code = " + code);
    }
}
