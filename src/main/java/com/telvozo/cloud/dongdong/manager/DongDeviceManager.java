/*
 * Relays DongDong account events to device list listeners. It subscribes itself to
 * DongAccountCallback when listeners are added. It passes onListUpdated and onError on to every
 * registered listener.
 */
package com.telvozo.cloud.dongdong.manager;

import com.telvozo.cloud.dongdong.callback.DongAccountCallback;
import com.telvozo.cloud.dongdong.callback.DongAccountListener;

import java.util.ArrayList;

/**
 * @ClassName: DongDeviceManager
 * @Description: 把东东账户的列表事件转给设备列表监听器
 */
public class DongDeviceManager implements DongAccountListener {

    private static DongDeviceManager instance;

    private final ArrayList<DeviceListListener> listeners = new ArrayList<>();

    public static synchronized DongDeviceManager getInstance() {
        if (instance == null) {
            instance = new DongDeviceManager();
        }
        return instance;
    }

    /**
     * A listener that is already present is not added twice, but this manager is re-added to
     * DongAccountCallback on every call.
     */
    public void addListener(DeviceListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        DongAccountCallback.getInstance().addListener(this);
    }

    public void removeListener(DeviceListListener listener) {
        listeners.remove(listener);
        // Unsubscribes from account events once the last listener leaves; a later addListener
        // subscribes again.
        if (listeners.isEmpty()) {
            DongAccountCallback.getInstance().removeListener(this);
        }
    }

    @Override
    public void onListUpdated() {
        // Iterates over a copy, so a listener may remove itself or others during the callback.
        for (DeviceListListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceListChange();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Every error code is reported as a lost connection; the code itself is not passed on.
        for (DeviceListListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionLost();
        }
    }

    /**
     * Login events are not passed on to listeners.
     */
    @Override
    public void onLogin() {
    }
}
