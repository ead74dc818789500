/*
 * Adapts a MainVideoMonitor to MonitorWrapper and pairs it with a MonitorLocalInfo whose deviceId
 * and neighNo, with first argument 0, key each lookup in the local info cache. The cover image and
 * the name check that cache on every call, then fall back to a remembered path or to a name built
 * from the monitor's deviceName and deviceNo.
 */
package com.telvozo.cloud.monitor.entity;

import android.text.TextUtils;

public class MainVideoMonitorWrapper extends MonitorWrapper {

    private final MainVideoMonitor mainVideoMonitor;
    private final MonitorLocalInfo monitorLocalInfo;

    public MainVideoMonitorWrapper(MainVideoMonitor mainVideoMonitor, MonitorLocalInfo monitorLocalInfo) {
        this.mainVideoMonitor = mainVideoMonitor;
        this.monitorLocalInfo = monitorLocalInfo;
    }

    @Override
    public MainVideoMonitor getMonitor() {
        return mainVideoMonitor;
    }

    @Override
    public String getImagePath() {
        // Needs a non-null monitorLocalInfo. A found, non-empty coverImg replaces mImagePath;
        // otherwise the value from an earlier call, or null at first, is returned.
        mInfo = mMonitorLocalDao.findLocalInfo(0, monitorLocalInfo.deviceId, monitorLocalInfo.neighNo);
        if (null != mInfo) {
            if (!TextUtils.isEmpty(mInfo.coverImg)) {
                mImagePath = mInfo.coverImg;
            }
        }
        return mImagePath;
    }

    @Override
    public boolean isMonitorOpened() {
        // Only the codes 1, 33 and 36 count as opened; any other value, including 0, gives false.
        if (mainVideoMonitor.isOpened == 1 || mainVideoMonitor.isOpened == 33 || mainVideoMonitor.isOpened==36) {
            return true;
        }
        return false;
    }

    @Override
    public String getMonitorName() {
        mInfo = mMonitorLocalDao.findLocalInfo(0, monitorLocalInfo.deviceId, monitorLocalInfo.neighNo);
        if ((null != mInfo) && !TextUtils.isEmpty(mInfo.remarkName)) {
            return mInfo.remarkName;
        }
        return getPrimaryName();
    }

    @Override
    public MonitorLocalInfo getMonitorLocalInfo() {
        return monitorLocalInfo;
    }

    @Override
    public String getPrimaryName() {
        return getName();
    }

    /**
     * Uses only deviceName and deviceNo, not the monitor's remarkName. Example: deviceNo
     * "0001000203" gives "0001-0002-03"; if characters nine and ten are "ff" in any case the last
     * part is dropped, and characters past the tenth are ignored.
     */
    private String getName() {
        // A name equal to deviceNo counts as missing and is rebuilt from deviceNo when it has
        // at least ten characters; otherwise deviceNo is returned as is.
        if (TextUtils.isEmpty(mainVideoMonitor.deviceName) || mainVideoMonitor.deviceName.equals(mainVideoMonitor.deviceNo)) {
            if (mainVideoMonitor.deviceNo == null || mainVideoMonitor.deviceNo.length() < 10) {
                return mainVideoMonitor.deviceNo == null ? "" : mainVideoMonitor.deviceNo;
            }
            String deviceName = mainVideoMonitor.deviceNo.substring(0, 4);
            deviceName += "-" + mainVideoMonitor.deviceNo.substring(4, 8);
            if (!("ff").equalsIgnoreCase(mainVideoMonitor.deviceNo.substring(8, 10))) {
                deviceName += "-" + mainVideoMonitor.deviceNo.substring(8, 10);
            }
            return deviceName;
        } else {
            return mainVideoMonitor.deviceName;
        }
    }
}
