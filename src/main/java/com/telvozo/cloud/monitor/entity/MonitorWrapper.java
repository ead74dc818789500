/*
 * Common base for wrappers that give one monitor of any kind a cover image, an open state and
 * names. Subclasses share the cache reference taken at construction and the last looked-up info
 * and image path.
 */
package com.telvozo.cloud.monitor.entity;

import com.telvozo.cloud.monitor.cache.MonitorLocalInfoCache;
import com.telvozo.core.base.UserRecord;

import java.io.Serializable;

/***
 * @see MainVideoMonitorWrapper
 * @see VideoMonitorWrapper
 * @see ResidentMonitorWrapper
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class MonitorWrapper implements Serializable {

    protected String mImagePath;
    protected MonitorLocalInfo mInfo;
    /**
     * Transient, so serialization skips it; only the constructor sets it.
     */
    protected transient MonitorLocalInfoCache mMonitorLocalDao;

    public MonitorWrapper() {
        mMonitorLocalDao = MonitorLocalInfoCache.getInstance();
    }

    public abstract UserRecord getMonitor();

    public abstract String getImagePath();

    public abstract boolean isMonitorOpened();

    public abstract String getMonitorName();

    public abstract MonitorLocalInfo getMonitorLocalInfo();

    public abstract String getPrimaryName();
}
