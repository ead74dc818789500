/*
 * Stores one nearby Bluetooth door device found during scanning. The scan callbacks fill in name,
 * address, RSSI, scan round and type, and ScanCycleTask reads them to age out old entries and
 * decide on auto-unlock. The object is also an ObjectBox entity, written through
 * BleScanInfoOBCursor.
 */
package com.telvozo.cloud.access.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class BleScanInfoOB extends UserRecord {
    public String name;
    public String address;
    /**
     * Signal strength of the last sighting; ScanCycleTask auto-unlocks only above -75.
     */
    private int rssi;
    /**
     * Starts at -1, so the check current - unlockTime > 30000 in ScanCycleTask passes for a device
     * that has no unlock time yet.
     */
    private long unlockTime = -1;
    /**
     * The scan round (BTScanService.scanRound) in which the device was last recorded.
     */
    private byte scanId;
    private boolean enable = false;
    /**
     * Set by the scan callbacks (0 or 1) and passed unchanged into requestUnlock.
     */
    private byte type = 0;
    private boolean hasPermision = false;


    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public byte getScanId() {
        return scanId;
    }

    public void setScanId(byte scanId) {
        this.scanId = scanId;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean getHasPermision() {
        return hasPermision;
    }

    public void setHasPermision(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }
}
