// Stand-in for the vendor BLE helper service BtSmartService (BtSmart sample code, no registry), written on Android's BluetoothGatt API.
package com.telvozo.cloud.access.btsmart;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * One GATT connection at a time. Messages to the connect handler: 2 = connected (services
 * discovered), 4 = disconnected by the peer. Messages to a characteristic's handler: 3 = value
 * (Bundle SERVUUID, CHARUUID as ParcelUuid, CVALUE byte[]), 5 = request failed (CLIENTREQUESTID).
 * GATT reads and writes are queued and run one after another.
 */
@SuppressWarnings("deprecation")
public class BtSmartService extends Service {
    public static final int MESSAGE_CONNECTED = 2;
    public static final int MESSAGE_CHARACTERISTIC_VALUE = 3;
    public static final int MESSAGE_DISCONNECTED = 4;
    public static final int MESSAGE_REQUEST_FAILED = 5;

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** A GATT operation whose callback never comes is given up after this long. */
    private static final long OPERATION_TIMEOUT = 1000;

    private final IBinder binder = new BtSmartBinder(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private boolean enabled;
    private BluetoothGatt gatt;
    private Handler connectHandler;
    private final Map<String, Handler> notifyHandlers = new HashMap<String, Handler>();
    private final LinkedList<Operation> operations = new LinkedList<Operation>();
    private Operation current;
    private final Runnable operationTimeout = new Runnable() {
        @Override
        public void run() {
            nextOperation();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        disconnect();
        return super.onUnbind(intent);
    }

    /**
     * Makes the service usable (enable true) or not; it does not switch Bluetooth itself on.
     * Returns whether Bluetooth is on.
     */
    public boolean initialize(boolean enable) {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        enabled = enable && adapter != null;
        return enabled && adapter.isEnabled();
    }

    /** Connects; without initialize(true) or with Bluetooth off the handler gets 4 at once. */
    public synchronized void connect(BluetoothDevice device, Handler handler) {
        closeGatt();
        if (!enabled || !adapter.isEnabled()) {
            handler.sendEmptyMessage(MESSAGE_DISCONNECTED);
            return;
        }
        connectHandler = handler;
        gatt = device.connectGatt(this, false, gattCallback);
    }

    /** Closes the link; the connect handler gets no message for a disconnect asked for here. */
    public synchronized void disconnect() {
        connectHandler = null;
        closeGatt();
    }

    private synchronized void closeGatt() {
        mainHandler.removeCallbacks(operationTimeout);
        operations.clear();
        current = null;
        notifyHandlers.clear();
        if (gatt != null) {
            // Cleared first: a disconnect callback that comes at once is then not taken for the peer's.
            BluetoothGatt closing = gatt;
            gatt = null;
            closing.disconnect();
            closing.close();
        }
    }

    /** Subscribes to notifications of a characteristic; each value goes to handler as message 3. */
    public synchronized void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic,
                                                               Handler handler) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        if (ch == null || !gatt.setCharacteristicNotification(ch, true)) {
            fail(handler, requestId);
            return;
        }
        notifyHandlers.put(key(service, characteristic), handler);
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            boolean indicate = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            enqueue(new Operation(requestId, null, descriptor, null, handler));
        }
    }

    /** Reads a characteristic once, after the operations already queued; the value goes to handler as message 3. */
    public synchronized void requestCharacteristicValue(int requestId, UUID service, UUID characteristic,
                                                        Handler handler) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        if (ch == null) {
            fail(handler, requestId);
            return;
        }
        enqueue(new Operation(requestId, ch, null, null, handler));
    }

    /** Writes value to a characteristic after the operations already queued. */
    public synchronized void write(int requestId, UUID service, UUID characteristic, byte[] value, Handler handler) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        if (ch == null || value == null) {
            fail(handler, requestId);
            return;
        }
        enqueue(new Operation(requestId, ch, null, value.clone(), handler));
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    private static String key(UUID service, UUID characteristic) {
        return service + "/" + characteristic;
    }

    private void fail(Handler handler, int requestId) {
        if (handler != null) {
            Message msg = Message.obtain(handler, MESSAGE_REQUEST_FAILED);
            Bundle data = new Bundle();
            data.putInt("CLIENTREQUESTID", requestId);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    private synchronized void enqueue(Operation operation) {
        operations.add(operation);
        if (current == null) {
            nextOperation();
        }
    }

    /** Starts the next queued operation; a callback that comes at once moves the queue on itself. */
    private synchronized void nextOperation() {
        mainHandler.removeCallbacks(operationTimeout);
        current = null;
        while (current == null && !operations.isEmpty() && gatt != null) {
            Operation operation = operations.remove();
            current = operation;
            mainHandler.postDelayed(operationTimeout, OPERATION_TIMEOUT);
            boolean started;
            if (operation.descriptor != null) {
                started = gatt.writeDescriptor(operation.descriptor);
            } else if (operation.value == null) {
                started = gatt.readCharacteristic(operation.characteristic);
            } else {
                operation.characteristic.setValue(operation.value);
                started = gatt.writeCharacteristic(operation.characteristic);
            }
            if (!started && current == operation) {
                mainHandler.removeCallbacks(operationTimeout);
                current = null;
                fail(operation.handler, operation.requestId);
            }
        }
    }

    private synchronized void operationDone(int status) {
        if (current != null && status != BluetoothGatt.GATT_SUCCESS) {
            fail(current.handler, current.requestId);
        }
        nextOperation();
    }

    private void deliver(BluetoothGattCharacteristic ch, byte[] value) {
        Handler handler;
        synchronized (this) {
            handler = notifyHandlers.get(key(ch.getService().getUuid(), ch.getUuid()));
        }
        send(handler, ch, value);
    }

    /** The result of a read goes to the handler of the read request. */
    private void readDone(BluetoothGattCharacteristic ch, byte[] value, int status) {
        Handler handler;
        synchronized (this) {
            handler = current == null ? null : current.handler;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            send(handler, ch, value);
        }
        operationDone(status);
    }

    private static void send(Handler handler, BluetoothGattCharacteristic ch, byte[] value) {
        if (handler != null && value != null) {
            Message msg = Message.obtain(handler, MESSAGE_CHARACTERISTIC_VALUE);
            Bundle data = new Bundle();
            data.putParcelable("SERVUUID", new ParcelUuid(ch.getService().getUuid()));
            data.putParcelable("CHARUUID", new ParcelUuid(ch.getUuid()));
            data.putByteArray("CVALUE", value.clone());
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Handler handler;
                synchronized (BtSmartService.this) {
                    if (g != gatt) {
                        return;
                    }
                    handler = connectHandler;
                    connectHandler = null;
                    closeGatt();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(MESSAGE_DISCONNECTED);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            Handler handler;
            synchronized (BtSmartService.this) {
                handler = g == gatt ? connectHandler : null;
            }
            if (handler != null) {
                handler.sendEmptyMessage(status == BluetoothGatt.GATT_SUCCESS ? MESSAGE_CONNECTED : MESSAGE_DISCONNECTED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            readDone(ch, ch.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            readDone(ch, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            operationDone(status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            operationDone(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            deliver(ch, ch.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            deliver(ch, value);
        }
    };

    private static final class Operation {
        final int requestId;
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final byte[] value;
        final Handler handler;

        Operation(int requestId, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor,
                  byte[] value, Handler handler) {
            this.requestId = requestId;
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.value = value;
            this.handler = handler;
        }
    }
}
