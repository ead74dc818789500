/*
 * Decodes the binary visitor-monitor list for a house and appends one VideoMonitor per entry to
 * the fragment's videoMonitors. Byte 0 holds the entry count and each entry takes five bytes,
 * which are reversed and hex-encoded into the dashed monitorNo. Every monitor gets the house's
 * deviceComAddr as its deviceNo, which the click handler later compares with the house. Success
 * and error both end in fragment.retrieveMonitors(), so the next retrieval step runs either way.
 */
package com.telvozo.cloud.monitor.fragment;

import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.core.base.ProtocolListener;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ByteUtils;

/**
 * 请求访客机列表返回结果的回调接口实现
 */
class MonitorContentCallback implements ProtocolListener {

    private final MonitorFragment fragment;
    private final House house;

    MonitorContentCallback(MonitorFragment fragment, House house) {
        this.fragment = fragment;
        this.house = house;
    }

    @Override
    public void onResponse(byte[] content) {
        CommonUtils.logBytes("FragmentMonitor", "content", content);
        fragment.retrieving = true;
        // content[0] is the entry count, followed by 5-byte entries
        for (int i = 0; i < content[0]; i++) {
            // Entry i spans bytes 5i+1 to 5i+5, so the array needs at least 5i+6 bytes; an entry
            // that would run past the end is skipped.
            if (content.length > 5 * (i + 1)) {
                byte[] deviceNoBytes = new byte[5];
                System.arraycopy(content, 5 * i + 1, deviceNoBytes, 0, 5);
                deviceNoBytes = ByteUtils.reverseBytes(deviceNoBytes);
                String deviceNo = ByteUtils.bytesToHex(deviceNoBytes);
                AppLog.info2("FragmentMonitor", "deviceNo = " + deviceNo);
                VideoMonitor monitor = new VideoMonitor();
                monitor.deviceNo = house.deviceComAddr;
                // The substrings expect ten hex characters from the five bytes; for example
                // 0001000203 gives 0001-0002-03, while 00010002ff gives 0001-0002 because an ff
                // last pair is dropped.
                monitor.monitorNo = deviceNo.substring(0, 4) + "-" + deviceNo.substring(4, 8);

                if (!"ff".equalsIgnoreCase(deviceNo.substring(8, 10))) {
                    monitor.monitorNo += "-" + deviceNo.substring(8, 10);
                }
                fragment.videoMonitors.add(monitor);
            }
        }
        fragment.retrieveMonitors();
    }

    @Override
    public void onError(int code) {
        AppLog.error2("FragmentMonitor", "onFail code = " + code);
        fragment.retrieveMonitors();
    }

}
