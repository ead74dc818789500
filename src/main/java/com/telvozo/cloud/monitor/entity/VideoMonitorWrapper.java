/*
 * Adapts a VideoMonitor to MonitorWrapper, using first argument 1 for local info lookups. Unlike
 * the other wrappers, its open state comes from the related House and its primary name is whatever
 * the caller passed in.
 */
package com.telvozo.cloud.monitor.entity;

import android.text.TextUtils;

import com.telvozo.cloud.house.entity.House;

public class VideoMonitorWrapper extends MonitorWrapper {

    private final VideoMonitor videoMonitor;
    private final House house;
    private final MonitorLocalInfo monitorLocalInfo;
    private String mPrimaryName;

    /**
     * @param mPrimaryName     首要的推荐使用的名称
     */
    public VideoMonitorWrapper(VideoMonitor videoMonitor, MonitorLocalInfo monitorLocalInfo, House house, String mPrimaryName) {
        this.videoMonitor = videoMonitor;
        this.house = house;
        this.monitorLocalInfo = monitorLocalInfo;
        this.mPrimaryName = mPrimaryName;
    }

    @Override
    public VideoMonitor getMonitor() {
        return videoMonitor;
    }

    @Override
    public String getImagePath() {
        // Requires a non-null monitorLocalInfo; if nothing usable is found, mImagePath keeps its
        // earlier value.
        mInfo = mMonitorLocalDao.findLocalInfo(1, monitorLocalInfo.deviceId, monitorLocalInfo.neighNo);
        if (null != mInfo) {
            if (!TextUtils.isEmpty(mInfo.coverImg)) {
                mImagePath = mInfo.coverImg;
            }
        }
        return mImagePath;
    }

    @Override
    public boolean isMonitorOpened() {
        // Without a House the monitor is reported closed.
        if (null == house) {
            return false;
        }
        // Same codes as MainVideoMonitorWrapper: 1, 33 or 36 mean opened.
        if (house.isOpened == 1 || house.isOpened == 33 || house.isOpened == 36) {
            return true;
        }
        return false;
    }

    @Override
    public String getMonitorName() {
        mInfo = mMonitorLocalDao.findLocalInfo(1, monitorLocalInfo.deviceId, monitorLocalInfo.neighNo);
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
        // Returned as given to the constructor, possibly null; never derived from videoMonitor.
        return mPrimaryName;
    }
}
