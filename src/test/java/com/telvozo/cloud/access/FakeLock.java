/*
 * Stands in for a door station on the Bluetooth stack Robolectric fakes. The constructor grants
 * permissions, enables the adapter, makes BtSmartService bindable and hooks GATT connections to
 * the device. When the app connects, attach publishes the data service and puts this object in
 * place of the app's GATT callback. Connection, discovery and descriptor events are forwarded
 * unchanged, while written packets are collected into frames. Each complete frame is stored in
 * received and answered by posting notification packets to the app's callback on the main looper,
 * so tests see answers only after the looper runs.
 */
package com.telvozo.cloud.access;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvozo.cloud.access.btsmart.BtSmartService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Test support: Bluetooth on, BtSmartService bindable, and a door station on the data service. It
 * reads the app's A5/A6/A7 writes and answers each frame with C5/C6/C7 notifications: an unlock
 * (0E 01) or a card registration (0C 01) with 01 when the card is the one it accepts, a
 * parameter query (05 05) with 01 03 01 01 (registration mode).
 */
class FakeLock extends BluetoothGattCallback {
    static final UUID DATA_SERVICE = UUID.fromString("039FA342-34C1-11E4-99E2-7845C4A6DF7D");
    static final UUID DATA_CHAR = UUID.fromString("039FA343-34C1-11E4-99E3-7845C4A6DF7D");
    /**
     * The descriptor the app writes to turn on notifications; onDescriptorWrite passes that write
     * through.
     */
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final String mac;
    final BluetoothDevice device;
    final BluetoothAdapter adapter;
    /**
     * The card id as 8 little-endian bytes; answer compares request bytes 28 to 35 with it.
     */
    byte[] card;
    /**
     * Every complete frame the app wrote, in order, as reassembled payloads without packet
     * headers.
     */
    final List<byte[]> received = new ArrayList<>();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    /**
     * Payload length declared in byte 3 of the A5 packet, so at most 255.
     */
    private int length;
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;

    FakeLock(String mac, String name, long cardId) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION");
        adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BtSmartService smart = Robolectric.buildService(BtSmartService.class).create().get();
        // Registers the service's binder so Robolectric answers the app's bindService to
        // BtSmartService with this instance.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, BtSmartService.class), smart.onBind(null));
        this.mac = mac;
        card = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(cardId).array();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Every connectGatt to this device runs attach with the new BluetoothGatt.
        shadowOf(device).setGattConnectionInterceptor(this::attach);
    }

    /** Shows the lock to every running LE scan: its name and the data service (AD type 0x07). */
    void advertise(int rssi) {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(DATA_SERVICE.getLeastSignificantBits()).putLong(DATA_SERVICE.getMostSignificantBits());
        // A single AD structure: the length 17 covers the type byte plus the 16 UUID bytes, and
        // the UUID is written least significant byte first.
        byte[] advert = new byte[18];
        advert[0] = 17;
        advert[1] = 0x07;
        System.arraycopy(uuid.array(), 0, advert, 2, 16);
        // Iterates over a copy because a callback may stop the scan and change the adapter's list
        // while it is being walked.
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            cb.onLeScan(device, rssi, advert);
        }
    }

    private void attach(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt sg = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(DATA_CHAR,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ch);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(ch);
        // Keeps the app's callback and replaces it with this object, so writes reach
        // onCharacteristicWrite here first.
        app = sg.getGattCallback();
        sg.setGattCallback(this);
        // Posted rather than called, so the connection event arrives after connectGatt has
        // returned to the app.
        new Handler(Looper.getMainLooper()).post(() -> sg.notifyConnection(mac));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
        app.onConnectionStateChange(g, status, state);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(g, d, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
        byte[] v = ch.getValue();
        // An A5 packet starts a frame: byte 3 holds the total payload length and the payload
        // starts at byte 4. A6 and A7 packets carry payload from byte 2. A frame is answered only
        // on an A7 write that brings it to the declared length.
        if ((v[0] & 0xFF) == 0xA5) {
            frame.reset();
            length = v[3] & 0xFF;
            frame.write(v, 4, v.length - 4);
        } else {
            frame.write(v, 2, v.length - 2);
        }
        if ((v[0] & 0xFF) == 0xA7 && frame.size() == length) {
            answer(ch, frame.toByteArray());
        }
        // Forwarded after answer runs; answer only posts the notifications, so the app sees its
        // write complete before any of them arrive.
        app.onCharacteristicWrite(g, ch, status);
    }

    private void answer(BluetoothGattCharacteristic ch, byte[] request) {
        received.add(request);
        // Bytes 5 and 6 form the command; for example, 0E 01 gives 0x0E01.
        int cmd = ((request[5] & 0xFF) << 8) | (request[6] & 0xFF);
        // A frame of 36 bytes or fewer never matches the card.
        boolean cardOk = request.length > 36 && Arrays.equals(Arrays.copyOfRange(request, 28, 36), card);
        byte[] result = cmd == 0x0505 ? new byte[] {1, 3, 1, 1} : new byte[] {(byte) (cardOk ? 1 : 0)};
        // The reply keeps the request's first 27 bytes, then the result, FF FF and a checksum.
        // Example: an unlock with a 1-byte result gives 27+1+3=31 bytes, with the result at 27, FF
        // at 28 and 29, and the checksum at 30.
        byte[] reply = Arrays.copyOf(request, 27 + result.length + 3);
        System.arraycopy(result, 0, reply, 27, result.length);
        reply[reply.length - 3] = (byte) 0xFF;
        reply[reply.length - 2] = (byte) 0xFF;
        byte sum = 0;
        for (int i = 0; i < reply.length - 1; i++) {
            sum += reply[i];
        }
        // The last byte is the negated byte sum of the others, so all reply bytes add up to 0 mod
        // 256.
        reply[reply.length - 1] = (byte) -sum;

        List<byte[]> notes = new ArrayList<>();
        // The first notification is C5, 18, 1 and the reply length, then reply bytes 0 to 15. The
        // rest goes in chunks of up to 18 bytes marked C6, with the final chunk marked C7. A
        // 31-byte reply gives one C7 chunk of 15 bytes, and the query's 34-byte reply one C7 chunk
        // of 18.
        ByteBuffer first = ByteBuffer.allocate(20).put((byte) 0xC5).put((byte) 18).put((byte) 1).put((byte) reply.length);
        notes.add(first.put(reply, 0, 16).array());
        for (int at = 16; at < reply.length; at += 18) {
            int n = Math.min(18, reply.length - at);
            boolean last = at + n >= reply.length;
            notes.add(ByteBuffer.allocate(2 + n).put((byte) (last ? 0xC7 : 0xC6)).put((byte) n).put(reply, at, n).array());
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Captures the connection and callback current at this frame, so the posted notifications
        // use them even if attach runs again before delivery.
        BluetoothGatt g = gatt;
        BluetoothGattCallback to = app;
        for (byte[] note : notes) {
            main.post(() -> to.onCharacteristicChanged(g, ch, note));
        }
    }
}
