/*
 * Parses a binary monitor list for a house into VideoMonitor records. Byte 0 gives the record
 * count, and each following 5-byte record becomes one monitor number. Each monitor is saved to
 * VideoMonitorCache under the house's deviceComAddr, and a videoMonitorChanged broadcast then
 * tells listeners to reload.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.cache.VideoMonitorCache;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.core.base.ProtocolListener;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

class RetrieveMonitorsCallback implements ProtocolListener {

    private static final String TAG = "ZxingCaptureActivity";

    final ZxingCaptureActivity activity;
    final House house;

    RetrieveMonitorsCallback(ZxingCaptureActivity activity, House house) {
        this.activity = activity;
        this.house = house;
    }

    @Override
    public void onResponse(byte[] content) {
        CommonUtils.logBytes(TAG, "retrieveMonitors content", content);
        // Nothing is parsed or broadcast when the activity is going away or the house has no
        // deviceComAddr to file monitors under.
        if (activity.isFinishing()
                || activity.isDestroyed()
                || TextUtils.isEmpty(house.deviceComAddr)) {
            AppLog.error2(TAG, "isFinishing():" + activity.isFinishing()
                    + " isDestroyed():" + activity.isDestroyed()
                    + " TextUtils.isEmpty(house.deviceComAddr):" + TextUtils.isEmpty(house.deviceComAddr));
            return;
        }

        // content[0] is a signed byte, so the count runs from 0 to 127 and a negative value parses
        // nothing; record i occupies bytes 1+5i through 5+5i.
        for (int i = 0; i < content[0]; i++) {
            // Records that are not fully present are skipped: record 0 needs a length of at least
            // 6, record 1 at least 11.
            if (content.length > (i + 1) * 5) {
                byte[] buffer = new byte[5];
                System.arraycopy(content, 1 + i * 5, buffer, 0, 5);
                // The five bytes are reversed before hex conversion. If the hex is 0102030405,
                // monitorNo becomes 0102-0304-05; if the last pair is ff, as in 01020304ff, the
                // suffix is dropped, giving 0102-0304.
                String deviceNo = ByteUtils.bytesToHex(ByteUtils.reverseBytes(buffer));
                AppLog.verbose(TAG, "deviceNo = " + deviceNo);

                VideoMonitor videoMonitor = new VideoMonitor();
                videoMonitor.deviceNo = house.deviceComAddr;
                videoMonitor.monitorNo = deviceNo.substring(0, 4) + "-" + deviceNo.substring(4, 8);
                String floor = deviceNo.substring(8, 10);
                if (!"ff".equalsIgnoreCase(floor)) {
                    videoMonitor.monitorNo += ("-" + floor);
                }

                VideoMonitorCache.getInstance().save(videoMonitor);
            }
        }

        // The broadcast is sent even when no record was saved.
        Intent intent = new Intent("videoMonitorChanged");
        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
    }

    @Override
    public void onError(int code) {
        AppLog.error2(TAG, "retrieveMonitors onFail code = " + code);
    }
}
