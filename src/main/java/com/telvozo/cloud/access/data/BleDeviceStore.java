/*
 * Keeps Bluetooth device records in an ObjectBox box, each stamped with the username of the
 * logged-in user. A single lazily created instance is shared. Lookups and listings filter by the
 * current user's name, so one user's records are invisible to another. save and updateDevice both
 * stamp that name and put the record, while removeDevice first finds the record by address and
 * then deletes it.
 */
package com.telvozo.cloud.access.data;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.entity.BleScanInfoOB_;
import com.telvozo.cloud.home.entity.User;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth door stations the current user may open (a successful unlock, match or card
 * registration adds one, a refused click unlock removes it).
 */
public class BleDeviceStore {
    private static BleDeviceStore instance;
    private BoxStore boxStore;
    private Box<BleScanInfoOB> deviceBox;

    private BleDeviceStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        deviceBox = boxStore.boxFor(BleScanInfoOB.class);
    }

    /**
     * Creates the instance on first use; synchronized so two threads cannot both construct it.
     */
    public static synchronized BleDeviceStore getInstance() {
        if (instance == null) {
            instance = new BleDeviceStore();
        }
        return instance;
    }

    private String currentUser() {
        return User.getInstance().getUsername();
    }

    private BleScanInfoOB find(String address) {
        // A null address or no logged-in user gives null, so contains is false and removeDevice
        // does nothing.
        if (address == null || currentUser() == null) {
            return null;
        }
        // If several records share this user and address, only the first one found is returned.
        return deviceBox.query().equal(BleScanInfoOB_.username, currentUser())
                .equal(BleScanInfoOB_.address, address).build().findFirst();
    }

    public synchronized boolean contains(String address) {
        return find(address) != null;
    }

    /**
     * Same check as contains: holding a record for the address is what counts as permission.
     */
    public boolean hasPermission(String address) {
        return contains(address);
    }

    public synchronized void save(BleScanInfoOB info) {
        // The record is stamped with whoever is logged in now, which is null when nobody is.
        info.username = currentUser();
        deviceBox.put(info);
    }

    public synchronized void updateDevice(BleScanInfoOB info) {
        info.username = currentUser();
        deviceBox.put(info);
    }

    public synchronized void removeDevice(String address) {
        BleScanInfoOB info = find(address);
        if (info != null) {
            deviceBox.remove(info);
        }
    }

    /** A new list on each call, so callers may change it. */
    public synchronized List<BleScanInfoOB> getDevices() {
        // With nobody logged in, an empty list is returned rather than every user's records.
        if (currentUser() == null) {
            return new ArrayList<BleScanInfoOB>();
        }
        return new ArrayList<BleScanInfoOB>(deviceBox.query()
                .equal(BleScanInfoOB_.username, currentUser()).build().find());
    }
}
