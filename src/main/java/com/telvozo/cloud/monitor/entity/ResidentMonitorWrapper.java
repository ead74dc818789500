/*
 * Adapts a ResidentMonitor to MonitorWrapper, reading the cached local info with first argument 2
 * and the deviceId and neighNo of the given MonitorLocalInfo. A stored remark name wins over the
 * monitor's own monitorName.
 */
package com.telvozo.cloud.monitor.entity;

import android.text.TextUtils;

public class ResidentMonitorWrapper extends MonitorWrapper {

    private final ResidentMonitor residentMonitor;
    private final MonitorLocalInfo monitorLocalInfo;

    public ResidentMonitorWrapper(ResidentMonitor residentMonitor, MonitorLocalInfo monitorLocalInfo) {
        this.residentMonitor = residentMonitor;
        this.monitorLocalInfo = monitorLocalInfo;
    }

    @Override
    public ResidentMonitor getMonitor() {
        return residentMonitor;
    }

    @Override
    public String getImagePath() {
        // A cache miss or empty coverImg leaves mImagePath as set by an earlier call, null at
        // first.
        mInfo = mMonitorLocalDao.findLocalInfo(2, monitorLocalInfo.deviceId, monitorLocalInfo.neighNo);
        if (null != mInfo) {
            if (!TextUtils.isEmpty(mInfo.coverImg)) {
                mImagePath = mInfo.coverImg;
            }
        }
        return mImagePath;
    }

    @Override
    public boolean isMonitorOpened() {
        // Only online equal to 1 counts as opened.
        if (residentMonitor.online == 1) {
            return true;
        }
        return false;
    }

    @Override
    public String getMonitorName() {
        mInfo = mMonitorLocalDao.findLocalInfo(2, monitorLocalInfo.deviceId, monitorLocalInfo.neighNo);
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

    private String getName() {
        // May be null, since monitorName is returned without a check.
        return residentMonitor.monitorName;
    }
}
