/*
 * Runs as a long-lived Android service that scans for Bluetooth LE devices, connects to them one
 * at a time through a bound BtSmartService, and exchanges framed packets with them to check
 * registration, query a match or unlock. Start intents carry a type code that starts, stops or
 * redirects scanning, and a repeating alarm keeps re-delivering the start. Connection requests
 * share the busy flag: while it is set they wait in unlockQueue or otherQueue, and
 * processNextRequest takes the next one, unlocks first, or restarts scanning once both queues are
 * empty. Outgoing packets are split into writes of at most 20 bytes by transmitBlePacket. Replies
 * are reassembled in receivedData by onDataReceived or onAckReceived, which report to the UI
 * through callbackHandler, update BleDeviceStore, disconnect and move on.
 */
package com.telvozo.cloud.access.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.btsmart.BtSmartService;
import com.telvozo.cloud.access.shake.ShakeDetector;
import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.entity.BtConnetRequest;
import com.telvozo.cloud.access.protocol.RegistCardProtocol;
import com.telvozo.cloud.access.protocol.RequestParameProtocol;
import com.telvozo.cloud.access.protocol.UnlockProtocol;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.common.TelvozoPref;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps all connection, queue and reassembly state in instance fields, so every method here reads
 * and writes the same busy flag, current device and packet buffers; only connectDeviceSafely takes
 * a lock around them.
 */
@SuppressWarnings("deprecation")
public class BTScanService extends Service {
    private final String tag = "BTScanService";

    /**
     * Set in onCreate and returned by getInstance; callers get null until the service has been
     * created.
     */
    private static BTScanService instance = null;

    public synchronized static BTScanService getInstance() {
        return instance;
    }

    /**
     * UUIDs used for devices with deviceType 0: writeCharUuid receives packet chunks and
     * statusCharUuid receives the status records written by reportPacketStatus.
     */
    protected static final UUID primaryServiceUuid = UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70");
    protected static final UUID valueCharUuid = UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70");
    protected static final UUID writeCharUuid = UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70");
    protected static final UUID notifyCharUuid = UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70");
    protected static final UUID statusCharUuid = UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");

    /**
     * Service and characteristic used for devices with deviceType 1, which take the A5/A6/A7
     * frames built in transmitBlePacket.
     */
    protected static final UUID dataServiceUuid = UUID.fromString("039FA342-34C1-11E4-99E2-7845C4A6DF7D");
    protected static final UUID dataCharUuid = UUID.fromString("039FA343-34C1-11E4-99E3-7845C4A6DF7D");

    /**
     * Shared static handler that runs the scan, restart and request timeout runnables;
     * removeCallbacks on it cancels whichever of them is pending.
     */
    static Handler mainHandler = new Handler();


    /**
     * Built by start type 0 from the Bluetooth card type followed by the username;
     * buildRegisterCardRequest and buildUnlockRequest send it as the card id only when the whole
     * string is numeric, otherwise the card id is null.
     */
    private String userKey;
    /**
     * Reassembly state for an incoming multi-chunk reply: sessionId and expectedLength come from
     * the first chunk or the 0x22 status, receivedLength counts raw payload bytes rather than
     * characters, and isHexData records whether receivedData holds hex text.
     */
    private int sessionId = 0;
    /**
     * Sequence number of outgoing packets, starting at 1 and increased after each sent packet; the
     * type 0 status record carries its low 16 bits and type 1 frames carry its low 8 bits.
     */
    private int packetSeq = 1;
    private int expectedLength = 0;
    private int receivedLength = 0;
    private boolean isHexData = false;
    /**
     * Accumulated reply payload as text; appendReceived adds each chunk, and the end-of-packet
     * handlers clear it whether or not the packet was accepted.
     */
    StringBuilder receivedData = new StringBuilder();
    BluetoothDevice currentDevice; // current connected device
    /**
     * Requests that arrive while busy is set: unlocks go to unlockQueue and all other kinds to
     * otherQueue, and processNextRequest always drains unlockQueue first.
     */
    Queue<BtConnetRequest> unlockQueue = new LinkedList<BtConnetRequest>();
    Queue<BtConnetRequest> otherQueue = new LinkedList<BtConnetRequest>();
    /**
     * Kind of request in progress, with the BtConnetRequest codes: 0 connect, 1 safe connect, 2
     * query, 3 unlock. It decides the request type set in buildUnlockRequest and how onAckReceived
     * reads the reply.
     */
    byte currentRequestType = 0;
    /**
     * Selects the framing in transmitBlePacket: 0 sends chunks on the primary service with status
     * records, 1 sends A5/A6/A7 frames on the data service.
     */
    byte deviceType = 0;
    /**
     * clickPending marks an unlock triggered by a click, the only case whose unlock result is sent
     * to callbackHandler; busy is true from the start of a connection until its reply is handled
     * or the request is dropped, and blocks new scans meanwhile.
     */
    boolean clickPending = false;
    boolean busy = false;
    /**
     * Unlock option of the current unlock; BLE_SHAKE turns on the start and result toasts.
     */
    int unlockOption;
    /**
     * Addresses seen during the current scan cycle; scanLeDevice clears it whenever a new cycle
     * starts.
     */
    HashSet<String> scannedAddresses = new HashSet<String>();
    BluetoothAdapter bluetoothAdapter = null;
    /**
     * Length of one scan cycle in milliseconds, after which scanTimeoutRunner runs.
     */
    protected long scanPeriod = 3 * 1000;
    private BluetoothManager bluetoothManager;
    BtSmartService smartService = null;
    SensorManager sensorManager = null;
    ShakeDetector sensorListener = null;
    private final IBinder binder = new ServiceBinder(this); // interface for clients that bind
    private final long reconnectInterval = 30 * 1000;
    private final int rssiThreshold = -75;

    private final long retryDelay = 3000;

    private final long waitTimeout = 6000;

    /**
     * True between start types 3 and 4; query results and click results reach callbackHandler only
     * while it is set.
     */
    boolean inUnlockMode = false;

    /**
     * Copy-on-write so the reply handlers can iterate it to stamp unlock times while entries are
     * being added; start type 3 passes this same list object to the UI.
     */
    CopyOnWriteArrayList<BleScanInfoOB> scanResults = new CopyOnWriteArrayList<BleScanInfoOB>(); // save scan results

    /**
     * Every device that answered a query, matched or not; cleared by start type 1.
     */
    private List<BluetoothDevice> matchedDevices = new ArrayList<BluetoothDevice>();

    byte scanRound = 0;

    /**
     * Set by start type 1; while true, scanLeDevice will not start a new cycle.
     */
    private boolean stopped = false; // flag of stop service


    /**
     * Removed by scanLeDevice before each new cycle and by every stop path, so no restart stays
     * pending after a stop.
     */
    Runnable restartRunner = new ScanRestarter(this);
    /**
     * UI handler set through setCallbackHandler; every send checks it for null first, so a null
     * handler drops results silently.
     */
    Handler callbackHandler;

    private ServiceConnection smartServiceConnection = new BTScanServiceConnection(this);
    private Runnable scanTimeoutRunner = new ScanCycleTask(this);

    BluetoothAdapter.LeScanCallback leScanCallback = new LeScanResultCallback(this);
    private final DeviceHandler gattCallback = new DeviceHandler(this, this);
    final Handler messageHandler = new BleLinkHandler(this, this);

    /**
     * Milliseconds a connection may stay open before timeoutRunner runs; startTimeout arms it
     * after each connect and the reply handlers cancel it.
     */
    private long requestTimeout = 10000;
    private Runnable timeoutRunner = new RequestTimeoutTask(this);


    /**
     * Sets the static instance, arms a repeating alarm, binds to BtSmartService, gets the adapter,
     * and registers the broadcast receiver and the shake sensor. The receiver is registered once
     * for time ticks and Bluetooth state changes and once more for classic discovery events.
     */
    @Override
    public void onCreate() {
        AppLog.info2(tag, "BTScanService oncreate");

        instance = this;

        // create alarm manager to start the service every 5 seconds
        Intent intent = new Intent(this, BTScanService.class);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this service; its intent has no type
        // extra, so onStartCommand only logs it and returns START_STICKY.
        PendingIntent pintent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5 * 1000, pintent);

        // BIND_AUTO_CREATE creates BtSmartService if needed; the connection result arrives at
        // smartServiceConnection, and all connect, write and disconnect calls below go through
        // smartService.
        bindService(new Intent(this, BtSmartService.class), smartServiceConnection, BIND_AUTO_CREATE);

        bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, and scanLeDevice then does
        // nothing.
        bluetoothAdapter = bluetoothManager.getAdapter();

        IntentFilter ins = new IntentFilter(Intent.ACTION_TIME_TICK);
        ins.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // receiver bluetooth state change event
        registerReceiver(stateReceiver, ins);
        registerSensor();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        registerReceiver(stateReceiver, filter);

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Dispatches on the integer type extra: 0 starts, 1 stops, 2 unlocks a given address, 3 and 4
     * enter and leave the unlock page, 5 re-applies the unlock option. Intents without the extra,
     * such as the alarm's, change nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.debug2(tag, "onStartCommand() executed");

        if (intent != null && intent.hasExtra("type")) {
            int type = intent.getIntExtra("type", -1);
            AppLog.debug2(tag, "onStartCommand type:" + type);
            switch (type) {
                case 0:
                    // Rebuilt on every start so the current user's name is used; clearing stopped
                    // lets scanning run again.
                    userKey = String.valueOf(TelvozoType.CardType.BLUETOOTH) + User.getInstance().getUsername();
                    stopped = false;

                    // With an unlock option other than NONE scanning runs in the background; with
                    // NONE it runs only while the unlock page is open (types 3 and 4).
                    if (TelvozoPref.getUnlockOption() != TelvozoType.UnlockOption.NONE) {
                        scanLeDevice(true);
                    }
                    break;

                case 1:
                    // stopped is set before the scan stops so scanLeDevice refuses later starts;
                    // queued work is then dropped and the service ends itself.
                    stopped = true;
                    mainHandler.removeCallbacks(restartRunner);
                    scanLeDevice(false);
                    unlockQueue.clear();
                    otherQueue.clear();
                    matchedDevices.clear();
                    stopSelf();
                    break;

                case 2:
                    // The local deviceType shadows the field; requestUnlock copies it into the
                    // field only when it connects at once. Scanning stops first, and the request
                    // is a click with option NONE, so no shake toast appears.
                    String address = intent.getStringExtra("data");
                    byte deviceType = intent.getByteExtra("device_type", (byte) 0);

                    if (address != null) {
                        scanLeDevice(false);
                        requestUnlock(address, true, deviceType, TelvozoType.UnlockOption.NONE);
                    }
                    break;

                case 3:
                    inUnlockMode = true;

                    // For other options scanning already runs in the background, so it is started
                    // here only for NONE; the current results go out at once as message 0 so the
                    // page can show them.
                    if (TelvozoPref.getUnlockOption() == TelvozoType.UnlockOption.NONE) {
                        scanLeDevice(true);
                    }

                    if (callbackHandler != null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = scanResults;
                        callbackHandler.sendMessage(message);
                    }
                    break;

                case 4:
                    inUnlockMode = false;

                    // Only the NONE option ties scanning to the page; other options keep their
                    // background scan running.
                    if (TelvozoPref.getUnlockOption() == TelvozoType.UnlockOption.NONE) {
                        mainHandler.removeCallbacks(restartRunner);
                        scanLeDevice(false);
                    }
                    break;

                case 5:
                    // Makes background scanning follow the current unlock option: start it for any
                    // option but NONE, stop it for NONE.
                    if (TelvozoPref.getUnlockOption() != TelvozoType.UnlockOption.NONE) {
                        scanLeDevice(true);
                    } else {
                        mainHandler.removeCallbacks(restartRunner);
                        scanLeDevice(false);
                    }
                    break;

                default:
                    break;
            }
        }

        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand with a null intent, which the null check above lets through without
        // effect.
        return START_STICKY;
    }

    /**
     * Starts one scan cycle only when enable is true and the service is neither stopped nor busy;
     * any other call, including enable while busy or stopped, takes the stop branch. A start
     * removes pending restart and cycle runnables before posting new ones, so at most one cycle is
     * scheduled.
     */
    void scanLeDevice(boolean enable) {
        AppLog.verbose(tag, "scanLeDevice " + enable);

        if (bluetoothAdapter != null) {
            if (enable && !stopped && !busy) {
                scannedAddresses.clear();
                mainHandler.removeCallbacks(restartRunner);
                mainHandler.removeCallbacks(scanTimeoutRunner);
                // scanTimeoutRunner fires after scanPeriod (3000 ms) and scanRunner after 1000 ms;
                // the stop branch removes both.
                mainHandler.postDelayed(scanTimeoutRunner, scanPeriod);
                bluetoothAdapter.startLeScan(leScanCallback);
                mainHandler.postDelayed(scanRunner, 1 * 1000);
            } else {
                mainHandler.removeCallbacks(scanTimeoutRunner);
                bluetoothAdapter.stopLeScan(leScanCallback);
                mainHandler.removeCallbacks(scanRunner);
                // Classic discovery is cancelled as well, so stopping ends both kinds of search.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
        }
    }

    /**
     * Both services this class talks to: the primary service for deviceType 0 and the data service
     * for deviceType 1.
     */
    protected UUID[] getServiceUuids() {
        return new UUID[]{primaryServiceUuid, dataServiceUuid};
    }

    /**
     * Walks advertising data as length-type-data records, where the length byte counts the type
     * byte plus the data. 16-bit lists are placed into the Bluetooth base UUID, 128-bit lists are
     * read little-endian, and other types are skipped. A zero length ends the walk, and any
     * exception stops parsing and returns the UUIDs found so far.
     */
    final List<UUID> parseUuids(byte[] adv_data) {
        List<UUID> uuids = new ArrayList<UUID>();

        try {
            int offset = 0;

            // The loop needs at least three bytes left at offset, so a trailing record too short
            // for length, type and one data byte is ignored.
            while (offset < (adv_data.length - 2)) {
                int len = adv_data[offset++];
                if (len == 0)
                    break;

                int type = adv_data[offset++];
                switch (type) {
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                        while (len > 1) {
                            // Example: data bytes 34 12 after a record header 03 03 give 0x1234,
                            // low byte first, and so 00001234-0000-1000-8000-00805f9b34fb; len
                            // drops from 3 to 1 and the loop ends.
                            int uuid16 = adv_data[offset++] & 0xFF;
                            uuid16 += ((adv_data[offset++] & 0xFF) << 8);
                            len -= 2;
                            uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                        }
                        break;
                    case 0x06:// Partial list of 128-bit UUIDs
                    case 0x07:// Complete list of 128-bit UUIDs
                        // Loop through the advertised 128-bit UUID's.
                        while (len >= 16) {
                            try {
                                // Wrap the advertised bits and order them.
                                ByteBuffer buffer = ByteBuffer.wrap(adv_data,
                                        offset++, 16).order(
                                        ByteOrder.LITTLE_ENDIAN);
                                // Advertised 128-bit UUIDs are little-endian, so the first eight
                                // bytes read hold the low half of the UUID.
                                long leastSigBits = buffer.getLong();
                                long mostSigBits = buffer.getLong();
                                uuids.add(new UUID(mostSigBits,
                                        leastSigBits));
                            } catch (IndexOutOfBoundsException e) {
                                // Defensive programming.
                                AppLog.error2(tag, e.toString());
                                // continue still runs the finally block, so offset and len move
                                // past the bad 16 bytes before the loop test.
                                continue;
                            } finally {
                                // Move the offset to read the next uuid.
                                offset += 15;
                                len -= 16;
                            }
                        }
                        break;

                    default:
                        // len includes the type byte already read, so len - 1 skips exactly the
                        // record's data.
                        offset += (len - 1);
                        break;
                }
            }

            for (UUID u : uuids) {
                AppLog.verbose(tag, u.toString());
            }
        } catch (Exception e) {
            AppLog.error2(tag, "parseUUIDs Exception:" + e.getMessage());
        }

        return uuids;
    }

    /**
     * Removes spaces, then parses either four-character groups that each carry a 0x or 0X prefix,
     * or plain pairs of hex digits. Example: "0x1A0x2B" has length 8 and gives {0x1A, 0x2B}, and
     * "1a2b" gives the same bytes. An empty string or a length that doesn't split evenly returns
     * null; bad digits throw NumberFormatException.
     */
    static byte[] hexToBytes(String hex) {
        String temp = hex.replace(" ", "");
        int len = temp.length();
        boolean isSHex = temp.startsWith("0x");
        byte[] data = null;

        if (isSHex || temp.startsWith("0X")) {
            if (len > 0 && len % 4 == 0) {
                data = new byte[len / 4];

                for (int i = 0; i < data.length; i++) {
                    String stemp = temp.substring(i * 4, (i + 1) * 4);
                    data[i] = Integer.decode(stemp).byteValue();
                }
            }
        } else if (len > 0 && len % 2 == 0) {
            data = new byte[len / 2];

            for (int i = 0; i < data.length; i++) {
                String stemp = temp.substring(i * 2, (i + 1) * 2);
                data[i] = (byte) Integer.parseInt(stemp, 16);
            }
        }

        return data;
    }

    /**
     * Sends one logical packet as a series of characteristic writes whose layout depends on
     * deviceType 0 or 1; every write passes 5 as the first argument to smartService.write.
     * packetSeq then moves on for the next packet.
     */
    void transmitBlePacket(String deviceAddress, byte[] packet) {
        AppLog.verbose(tag, "transmitBlePacket");
        // Returns early only when the address is missing and the packet is also null or empty.
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            if (packet == null || (packet.length == 0)) {
                AppLog.warn2(tag, "Invalid parameter!");
                return;
            }
        }

        if (deviceType == 0) {
            int packerLength = packet.length;
            if (packerLength > 0) {
                // deviceType 0 framing: a 0x22 status record opens the packet, raw 20-byte chunks
                // follow on writeCharUuid, and a 0x33 status record closes it. Example: 45 bytes
                // go out as chunks of 20, 20 and 5.
                reportPacketStatus(packetSeq, packerLength, (byte) 0x22); // this packet is first packet
                int remainCount = packerLength;
                byte[] buffer;
                int bufferOffset = 0;

                byte charSize = 20;

                while (remainCount >= charSize) {
                    buffer = new byte[charSize];
                    System.arraycopy(packet, bufferOffset, buffer, 0, charSize);
                    smartService.write(5, primaryServiceUuid, writeCharUuid, buffer, null);
                    bufferOffset += charSize;
                    remainCount -= charSize;
                }

                if (remainCount > 0) {
                    buffer = new byte[remainCount];
                    System.arraycopy(packet, bufferOffset, buffer, 0, remainCount);
                    smartService.write(5, primaryServiceUuid, writeCharUuid, buffer, null);
                }

                reportPacketStatus(packetSeq, packerLength, (byte) 0x33); // this pakcet is last pacekt
                packetSeq++;
            } else {
                AppLog.warn2(tag, "Invalid packet!");
            }
        } else if (deviceType == 1) {
            int packerLength = packet.length;
            ByteBuffer dataBuffer = ByteBuffer.wrap(packet);
            if (packerLength > 0) {
                // deviceType 1 framing: the first 20-byte frame is 0xA5, 18, the sequence byte,
                // the total length's low byte and 16 data bytes; middle frames are 0xA6, 18 and 18
                // data bytes; a shorter last frame is 0xA7, its data length and the data. Example:
                // 50 bytes give an A5 frame with 16, one A6 frame with 18, and an 18-byte A7 frame
                // with the last 16.
                if (packerLength > 16) {
                    ByteBuffer buffer = ByteBuffer.allocate(20);
                    buffer.put((byte) (0xA5)); // first byte
                    buffer.put((byte) 18); // follow 18 byte
                    buffer.put((byte) packetSeq); //  the sequence number
                    buffer.put((byte) packerLength); // length of all packet
                    byte[] firstChunk = new byte[16];
                    dataBuffer.get(firstChunk);
                    buffer.put(firstChunk);

                    smartService.write(5, dataServiceUuid, dataCharUuid, buffer.array(), null);

                    packerLength = packerLength - 16;
                    while (packerLength >= 18) {
                        byte[] chunk = new byte[18];

                        ByteBuffer frame = ByteBuffer.allocate(20);
                        frame.put((byte) 0xA6);
                        frame.put((byte) 18);
                        dataBuffer.get(chunk);
                        frame.put(chunk);
                        smartService.write(5, dataServiceUuid, dataCharUuid, frame.array(), null);
                        packerLength = packerLength - 18;
                    }

                    if (packerLength > 0) {
                        ByteBuffer frame = ByteBuffer.allocate(packerLength + 2);
                        byte[] lastChunk = new byte[packerLength];
                        frame.put((byte) 0xA7);  // first byte
                        frame.put((byte) packerLength); // the send bytes  length
                        dataBuffer.get(lastChunk);
                        frame.put(lastChunk);

                        smartService.write(5, dataServiceUuid, dataCharUuid, frame.array(), null);
                    }
                }
                packetSeq++;
            } else {
                AppLog.warn2(tag, "Invalid packet!");
            }
        }
    }

    /**
     * Writes a 5-byte record to statusCharUuid: the packet index and length, each as two
     * little-endian bytes, around a flag byte. Flags used here are 0x22 start, 0x33 end, 0x55 for
     * a complete incoming packet and 0x44 for a mismatch. Example: index 258, flag 0x33 and length
     * 45 give 02 01 33 2D 00.
     */
    private void reportPacketStatus(int packetIndex, int packetLength, byte packetFlag) {
        AppLog.verbose(tag, "reportPacketStatus packet_flag = " + packetFlag);
        byte[] data = new byte[5];
        data[0] = (byte) (packetIndex & 0xFF);
        data[1] = (byte) ((packetIndex >> 8) & 0xFF);
        data[2] = packetFlag;
        data[3] = (byte) (packetLength & 0xFF);
        data[4] = (byte) ((packetLength >> 8) & 0xFF);
        smartService.write(7, primaryServiceUuid, statusCharUuid, data, null);
    }

    /**
     * Runs whenever the current request ends or is dropped. With both queues empty it asks for a
     * new scan, which still does nothing while busy, and resets currentRequestType; otherwise it
     * takes the head of unlockQueue, or of otherQueue when that is empty, and replays it through
     * the matching method, which queues it again if busy is still set.
     */
    final void processNextRequest() {
        if (otherQueue.isEmpty() && unlockQueue.isEmpty()) {
            scanLeDevice(true);
            currentRequestType = 0;
        } else {
            BtConnetRequest btSmartConnetRequest = null;
            if (!unlockQueue.isEmpty()) {
                btSmartConnetRequest = unlockQueue.remove();
            } else {
                btSmartConnetRequest = otherQueue.remove();
            }
            switch (btSmartConnetRequest.mRequsetType) {
                case 0:
                    connectDevice(btSmartConnetRequest.mDeviceAddr, btSmartConnetRequest.mDeviceType);
                    break;

                case 1:
                    connectDeviceSafely(btSmartConnetRequest.mDeviceAddr,
                            btSmartConnetRequest.mDeviceType);
                    break;

                case 2:
                    connectForQuery(btSmartConnetRequest.mDeviceAddr, btSmartConnetRequest.mDeviceType);
                    break;

                case 3:
                    requestUnlock(btSmartConnetRequest.mDeviceAddr,
                            btSmartConnetRequest.mIsClick, btSmartConnetRequest.mDeviceType,
                            btSmartConnetRequest.mUnlockOption);
                    break;
            }
        }
    }

    /**
     * Request type 0: connects for the registration check read in onAckReceived. When busy it only
     * queues itself in otherQueue; otherwise it claims busy, records device, type and kind,
     * connects with gattCallback and arms the request timeout.
     */
    private void connectDevice(String address, byte dType) // type: 0
    {
        if (busy) {
            otherQueue.add(new BtConnetRequest(address, (byte) 0, dType));
        } else {
            busy = true;

            BluetoothDevice bTdevice = bluetoothAdapter.getRemoteDevice(address);
            if (bTdevice != null) {
                currentDevice = bTdevice;
                currentRequestType = 0;
                deviceType = dType;

                smartService.connect(bTdevice, gattCallback);
                startTimeout();
            } else {
                processNextRequest();
            }
        }
    }

    /**
     * Unlike connectDevice and connectForQuery, this holds the service's monitor while checking
     * and setting busy, and it clears busy again when the device lookup returns null before moving
     * on.
     */
    private void connectDeviceSafely(String address,
                                     byte dType) {
        synchronized (BTScanService.this) {
            if (busy) {
                otherQueue.add(new BtConnetRequest(address, (byte) 1, dType));
            } else {
                busy = true;

                currentRequestType = 1;
                deviceType = dType;
                BluetoothDevice bTdevice = bluetoothAdapter.getRemoteDevice(address);
                if (bTdevice != null) {
                    currentDevice = bTdevice;
                    smartService.connect(bTdevice, gattCallback);
                    startTimeout();
                } else {
                    busy = false;
                    processNextRequest();
                }
            }
        }
    }

    /**
     * While busy, a request for the device already in progress only updates the click flag and
     * option, and an address already in unlockQueue only has that entry's click flag set, so each
     * address waits at most once there. Otherwise it claims busy, stores click flag and option,
     * connects and arms the timeout; a BLE_SHAKE unlock also shows a toast.
     */
    final void requestUnlock(String deviceAddress, boolean clickMode, byte deviceType, int option) {
        AppLog.info2(tag, "requestUnlock address:" + deviceAddress + " isClick:" + clickMode + " deviceType:" + deviceType + " unlockOption:" + option);
        if (busy) {
            if (currentDevice != null && deviceAddress.equals(currentDevice.getAddress())) { // 重复识别首台
                AppLog.info2(tag, deviceAddress + " is unlock now!");
                if (clickMode) {
                    clickPending = true;
                }
                unlockOption = option;
                return;
            }
            AppLog.info2(tag, "unlockqueue size = " + unlockQueue.size() + " ,otherqueue size = " + otherQueue.size());
            // Built with request type 3 so processNextRequest routes it back to this method.
            BtConnetRequest btSmartConnetRequest = new BtConnetRequest(deviceAddress, (byte) 3, deviceType);

            boolean found = false;
            for (BtConnetRequest request : unlockQueue) {
                if (btSmartConnetRequest.mDeviceAddr.equals(request.mDeviceAddr)) {
                    if (clickMode) {
                        // Only upgrades an entry to click mode; the queued entry keeps its
                        // original unlock option.
                        request.mIsClick = true;
                    }
                    found = true;
                    break;
                }
            }

            if (!found) {
                btSmartConnetRequest.mIsClick = clickMode;
                btSmartConnetRequest.mUnlockOption = option;
                unlockQueue.add(btSmartConnetRequest); // add to unlock queue.
            }
        } else {
            busy = true;
            BluetoothDevice bTdevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
            if (bTdevice != null) {
                currentDevice = bTdevice;
                currentRequestType = 3;
                this.deviceType = deviceType;
                clickPending = clickMode;
                unlockOption = option;
                smartService.connect(bTdevice, gattCallback);
                startTimeout();

                if (unlockOption == TelvozoType.UnlockOption.BLE_SHAKE) {
                    ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_open);
                }
            } else {
                // No device for the address: busy is released, a pending click is reported to the
                // page as message 6, and the next request is tried.
                busy = false;

                if (clickPending && inUnlockMode && callbackHandler != null) {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = currentDevice;
                    callbackHandler.sendMessage(message);
                }
                processNextRequest();
            }
        }
    }

    /**
     * Request type 2: asks the device whether this user matches; onAckReceived adds the device to
     * matchedDevices and saves it to or removes it from BleDeviceStore according to the result
     * byte.
     */
    private void connectForQuery(String address, byte deviceType) { // type:2
        if (busy) {
            otherQueue.add(new BtConnetRequest(address, (byte) 2, deviceType));
        } else {
            busy = true;
            currentRequestType = 2;
            this.deviceType = deviceType;
            BluetoothDevice bTdevice = bluetoothAdapter.getRemoteDevice(address);
            if (bTdevice != null) {
                currentDevice = bTdevice;
                smartService.connect(bTdevice, gattCallback);
                startTimeout();
            } else {
                processNextRequest();
            }
        }
    }

    /**
     * Both steps act on the same singleton, so the request type set here is what getRequestData
     * encodes along with the source and target ids.
     */
    byte[] buildParamRequest(byte[] sourceId, byte[] targetId) {
        RequestParameProtocol.getInstance().setRequestType(new byte[]{TelvozoType.RequestParameType.REGIST_STATE});
        return RequestParameProtocol.getInstance().getRequestData(sourceId, targetId);
    }

    /**
     * Sets the card fields on the shared RegistCardProtocol singleton and then builds the request
     * from them; the card id is the numeric userKey converted by ByteUtils.longToBytes, or null.
     */
    byte[] buildRegisterCardRequest(byte[] sourceId, byte[] targetId) { // set card information
        byte[] key = null;
        if (userKey != null && CommonUtils.isNumeric(userKey)) {
            key = ByteUtils.longToBytes(Long.valueOf(userKey));
        }
        RegistCardProtocol.getInstance().setCardType(new byte[]{TelvozoType.CardType.BLUETOOTH});
        RegistCardProtocol.getInstance().setCardId(key);
        RegistCardProtocol.getInstance().setCardUseType(new byte[]{TelvozoType.CardUseType.HOUSEHOLD});
        RegistCardProtocol.getInstance().setUserNum(new byte[]{-0x1, -0x1, -0x1, -0x1});
        RegistCardProtocol.getInstance().setRightFloor(new byte[]{-0x1, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
        RegistCardProtocol.getInstance().setStartTime(new byte[]{-0x1, -0x1, -0x1, -0x1, -0x1, -0x1});
        RegistCardProtocol.getInstance().setEndTime(new byte[]{-0x1, -0x1, -0x1, -0x1, -0x1, -0x1});
        RegistCardProtocol.getInstance().setName(null);
        RegistCardProtocol.getInstance().setFaceImgCount(new byte[]{0x00});
        RegistCardProtocol.getInstance().setFaceCharacterCount(new byte[]{0x00});
        RegistCardProtocol.getInstance().setSex(new byte[]{0x00});
        RegistCardProtocol.getInstance().setPhone(null);
        RegistCardProtocol.getInstance().setCredentialsType(new byte[]{TelvozoType.CredentialsType.OTHER});
        RegistCardProtocol.getInstance().setCredentials(null);
        return RegistCardProtocol.getInstance().getRequestData(sourceId, targetId);
    }

    /**
     * The request type byte follows currentRequestType, so this must run after a connect method
     * has set it for the current request.
     */
    byte[] buildUnlockRequest(byte[] sourceId, byte[] targetId) {
        // request type: 1 for query requests, 2 for unlock requests
        byte[] key = null;
        // As in buildRegisterCardRequest, userKey is parsed only when it is numeric.
        if (userKey != null && CommonUtils.isNumeric(userKey)) {
            key = ByteUtils.longToBytes(Long.valueOf(userKey));
        }
        UnlockProtocol.getInstance().setCardType(new byte[]{TelvozoType.CardType.BLUETOOTH});
        UnlockProtocol.getInstance().setCardUseType(new byte[]{TelvozoType.CardUseType.HOUSEHOLD});
        if (currentRequestType == 2) {
            UnlockProtocol.getInstance().setRequestType(new byte[]{0x01});
        } else if (currentRequestType == 3) {
            UnlockProtocol.getInstance().setRequestType(new byte[]{0x02});
        }
        UnlockProtocol.getInstance().setCardId(key);
        UnlockProtocol.getInstance().setAllowedTimes(new byte[]{-0x1});
        UnlockProtocol.getInstance().setStartTime(new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06});
        UnlockProtocol.getInstance().setEndTime(new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06});
        return UnlockProtocol.getInstance().getRequestData(sourceId, targetId);
    }

    /**
     * True when every byte is printable ASCII, 0x20 to 0x7E; an empty array counts as printable.
     */
    static boolean isPrintable(byte[] data) {
        for (byte b : data) {
            if (b < 0x20 || b > 0x7E)
                return false;
        }
        return true;
    }

    /**
     * Adds one payload chunk to receivedData as text while isHexData is false and the chunk is
     * printable, and otherwise as two lowercase hex digits per byte, which sets isHexData so later
     * chunks of the packet stay hex. Example: {0x41, 0x42} adds "AB", while {0x01, 0xFF} adds
     * "01ff".
     */
    final void appendReceived(byte[] data) {
        receivedLength += data.length;
        String receivedString = null;
        boolean okUtf8Str = false;
        if (!isHexData && isPrintable(data)) {
            try {
                //as it is a parsable string, turn it into string
                receivedString = new String(data, "UTF-8");
                okUtf8Str = true;
            } catch (UnsupportedEncodingException e) {

            }
        }
        if (!okUtf8Str) {
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format("%02x", b));
            }
            receivedString = sb.toString();
            isHexData = true;
        }

        receivedData.append(receivedString);
    }

    /**
     * Reads the whole buffer back through hexToBytes; digits that don't parse are logged and give
     * null, as does a length hexToBytes can't split.
     */
    private byte[] decodeReceivedData() {
        try {
            return hexToBytes(receivedData.toString());
        } catch (NumberFormatException e) {
            AppLog.error2(tag, "hexToBytes Exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Reassembles replies sent as C5/C6/C7 chunks: C5 opens a packet with the session at index 2,
     * total length at index 3 and payload from index 4; C6 and C7 carry payload from index 2, and
     * C7 also ends the packet. Example: a total of 40 arrives as a 20-byte C5 frame (16 bytes), a
     * 20-byte C6 frame (18) and an 8-byte C7 frame (6).
     */
    final void onDataReceived(byte[] data) {
        // Anything shorter than the two header bytes is dropped without touching the reassembly
        // state.
        if (data == null || data.length < 2) {
            AppLog.warn2(tag, "Invalid packet!");
            return;
        }
        byte head = data[0];
        if (head == (byte) 0xC5) {
            if (data.length < 4) {
                AppLog.warn2(tag, "Invalid packet!");
                return;
            }
            sessionId = data[2] & 0xFF;
            expectedLength = data[3] & 0xFF;
            receivedLength = 0;
            isHexData = false;

            byte[] packet = Arrays.copyOfRange(data, 4, data.length);
            appendReceived(packet);
        } else if (head == (byte) 0xC6) {
            byte[] packet = Arrays.copyOfRange(data, 2, data.length);
            appendReceived(packet);
        } else if (head == (byte) 0xC7) {
            byte[] packet = Arrays.copyOfRange(data, 2, data.length);
            appendReceived(packet);

            // A C7 chunk ends the packet either way: when the counted bytes differ nothing is
            // evaluated, and the buffer is still cleared below.
            if (expectedLength == receivedLength) {
                byte[] allBytes = decodeReceivedData();
                AppLog.info2("BTScanService", "devlog data = " + receivedData.toString());
                // The unlock result sits at index 27, so at least 28 bytes are needed; a shorter
                // or undecodable reply only clears the buffer and leaves the connection, timeout
                // and busy flag as they are.
                if (allBytes == null || allBytes.length < 28) {
                    AppLog.warn2(tag, "Invalid packet!");
                    receivedData.delete(0, receivedData.length());
                    receivedLength = 0;
                    return;
                }
                byte result = allBytes[27];

                if (currentDevice == null) {
                    return;
                }

                String address = currentDevice.getAddress();
                // Every scan entry for this address gets the unlock time, whatever the result.
                for (BleScanInfoOB scanInfo : scanResults) {
                    if (address.equals(scanInfo.address)) {
                        scanInfo.setUnlockTime(DateUtils.currentTimeMillis());
                    }
                }

                // On 0x01 the device is saved to BleDeviceStore if it is new; on any other value a
                // click unlock removes it from the store and reports message 4.
                if (result == 0x01) { // unlock succes
                    if (unlockOption == TelvozoType.UnlockOption.BLE_SHAKE) {
                        ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_opens_successfully);
                    }

                    // if page is in foreground, send unlock success message
                    if (clickPending && inUnlockMode && callbackHandler != null) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = currentDevice;
                        callbackHandler.sendMessage(msg);
                    }

                    // once bluetooth unlock succeeds, remember the device
                    if (!BleDeviceStore.getInstance().contains(currentDevice.getAddress())) {
                        BleScanInfoOB scanInfo = new BleScanInfoOB();
                        scanInfo.address = currentDevice.getAddress();
                        scanInfo.name = currentDevice.getName();
                        BleDeviceStore.getInstance().save(scanInfo);
                    }
                } else {
                    if (unlockOption == TelvozoType.UnlockOption.BLE_SHAKE) {
                        ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_open_failed);
                    }

                    if (clickPending && inUnlockMode && callbackHandler != null) {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = currentDevice;

                        if (BleDeviceStore.getInstance().contains(currentDevice.getAddress())) {
                            BleDeviceStore.getInstance().removeDevice(currentDevice.getAddress());
                        }

                        callbackHandler.sendMessage(msg);
                    }
                }

                // Ends the request: cancel the timeout, disconnect, wait 500 ms on the calling
                // thread, then release busy and take the next request, which restarts scanning
                // when nothing is queued.
                cancelTimeout();
                smartService.disconnect();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                busy = false;
                processNextRequest();
            }
            receivedData.delete(0, receivedData.length());
            receivedLength = 0;
        }
    }

    /**
     * Handles status records for a packet the device sends. Flag 0x22 opens a packet with its
     * sequence and length; flag 0x33 closes it, and only when sequence, length and counted bytes
     * all match is the reply evaluated, answered with status 0x55 and the connection ended.
     * Otherwise the device gets status 0x44 and the connection stays open; the buffer is cleared
     * in both cases.
     */
    final void onAckReceived(int seq, int length, byte flag) {
        if (flag == 0x22) {
            sessionId = seq;
            expectedLength = length;
            receivedLength = 0;
            isHexData = false;
        } else if (flag == 0x33) {
            if (seq == sessionId && length == expectedLength
                    && receivedLength == length) {
                reportPacketStatus(seq, length, (byte) 0x55);
                byte[] data = decodeReceivedData();

                AppLog.info2(tag, "devlog data = " + receivedData.toString());

                // Minimum sizes follow the bytes read below: type 0 reads indices 27 to 30 and
                // needs 31 bytes, types 2 and 3 read index 27 and need 28, and type 1 reads
                // nothing.
                if (currentRequestType != 1
                        && (data == null || data.length < (currentRequestType == 0 ? 31 : 28))) {
                    AppLog.warn2(tag, "Invalid packet!");
                    receivedData.delete(0, receivedData.length());
                    receivedLength = 0;
                    return;
                }

                if (currentDevice == null) {
                    return;
                }

                if (currentRequestType == 0) {
                    byte responseSessionId = data[27];
                    byte messageId = data[28];
                    byte errorCode = data[29];
                    byte authResult = data[30];

                    // Logs only when the reply holds session 1, message 3 and error code 1;
                    // authResult then separates registered from unregistered.
                    if (responseSessionId == 1 && messageId == 3
                            && errorCode == 1) {
                        if (authResult == 1) {
                            AppLog.info2(tag, currentDevice.getName() + " registration status");
                        } else {
                            AppLog.info2(tag, currentDevice.getName() + " unregistered state");
                        }
                    }
                } else if (currentRequestType == 1) {
                    // nothing to evaluate for this request type
                } else if (currentRequestType == 2) { // query
                    byte result = data[27];
                    // Added before the result is checked, so matchedDevices holds every queried
                    // device.
                    matchedDevices.add(currentDevice);
                    // Both 1 and 0x06 count as a match; any other value removes the device from
                    // BleDeviceStore and reports message 2.
                    if (result == 1 || result == 0x06) { // matched
                        if (!BleDeviceStore.getInstance().contains(currentDevice.getAddress())) {
                            BleScanInfoOB scanInfo = new BleScanInfoOB();
                            scanInfo.address = currentDevice.getAddress();
                            scanInfo.name = currentDevice.getName();
                            BleDeviceStore.getInstance().save(scanInfo);
                        }

                        if (inUnlockMode && callbackHandler != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = currentDevice;
                            callbackHandler.sendMessage(msg);
                        }
                    } else {
                        BleDeviceStore.getInstance().removeDevice(currentDevice.getAddress());

                        if (inUnlockMode && callbackHandler != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = currentDevice;
                            callbackHandler.sendMessage(msg);
                        }
                    }
                } else if (currentRequestType == 3) {
                    // Same result handling as the 0xC7 path in onDataReceived: timestamps, shake
                    // toasts, message 3 or 4 for a click, and the BleDeviceStore update.
                    String address = currentDevice.getAddress();
                    for (BleScanInfoOB scanInfo : scanResults) {
                        if (address.equals(scanInfo.address)) {
                            scanInfo.setUnlockTime(DateUtils.currentTimeMillis());
                        }
                    }

                    byte unlockResult = data[27];

                    if (unlockResult == 1) { // unlock success
                        if (unlockOption == TelvozoType.UnlockOption.BLE_SHAKE) {
                            ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_opens_successfully);
                        }

                        // if page is in foreground, send unlock success message
                        if (clickPending && inUnlockMode && callbackHandler != null) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = currentDevice;
                            callbackHandler.sendMessage(msg);
                        }

                        // once bluetooth unlock succeeds, remember the device
                        if (!BleDeviceStore.getInstance().contains(currentDevice.getAddress())) {
                            BleScanInfoOB scanInfo = new BleScanInfoOB();
                            scanInfo.address = currentDevice.getAddress();
                            scanInfo.name = currentDevice.getName();
                            BleDeviceStore.getInstance().save(scanInfo);
                        }
                    } else {
                        if (unlockOption == TelvozoType.UnlockOption.BLE_SHAKE) {
                            ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_open_failed);
                        }

                        if (clickPending && inUnlockMode && callbackHandler != null) {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.obj = currentDevice;

                            if (BleDeviceStore.getInstance().contains(currentDevice.getAddress())) {
                                BleDeviceStore.getInstance().removeDevice(currentDevice.getAddress());
                            }

                            callbackHandler.sendMessage(msg);
                        }
                    }
                }

                // Thread.sleep blocks the thread that delivered this status for 500 ms before busy
                // is released and the next request may connect.
                cancelTimeout();
                smartService.disconnect();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                busy = false;
                processNextRequest();
            } else {
                // A mismatch keeps busy set and the timeout armed; only the buffer is reset below.
                reportPacketStatus(seq, length, (byte) 0x44);
            }

            receivedData.delete(0, receivedData.length());
            receivedLength = 0;
        }
    }

    /**
     * Posts timeoutRunner to run after requestTimeout (10000 ms) unless cancelTimeout removes it
     * first, as both reply handlers do once a reply is complete.
     */
    public void startTimeout() {
        AppLog.info2("BTScanService", "timeout start = " + System.currentTimeMillis());
        mainHandler.postDelayed(timeoutRunner, requestTimeout);
    }

    public void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutRunner);
    }

    /**
     * Posted one second into each scan cycle by scanLeDevice and removed by its stop branch.
     */
    private Runnable scanRunner = new ScanStartTask(this);

    /**
     * Registered in onCreate under both filters and unregistered in onDestroy.
     */
    private final BroadcastReceiver stateReceiver = new DiscoveryReceiver(this);

    /**
     * Creates the shake detector and sensor manager once and reuses them on later calls, then
     * registers the detector for the accelerometer at normal rate; unregisterSensor undoes only
     * the registration.
     */
    public void registerSensor() {
        if (sensorListener == null) {
            sensorListener = new ShakeDetector(this);
            sensorListener.setListener(new ShakeUnlockListener(this));
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        }

        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }

    public void unregisterSensor() {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * Unbinds and disconnects BtSmartService when it is set, unregisters the receiver and sensor,
     * and stops scanning. unbindService is wrapped because it throws IllegalArgumentException when
     * the service is not bound.
     */
    @Override
    public void onDestroy() {
        if (smartService != null) {
            try {
                unbindService(smartServiceConnection);
            } catch (Exception e) {
            }
            smartService.disconnect();
        }

        unregisterReceiver(stateReceiver);
        unregisterSensor();
        mainHandler.removeCallbacks(restartRunner);
        scanLeDevice(false);

        super.onDestroy();
    }


    /**
     * The handler receives message codes 0 (scan list), 1 and 2 (query matched or not), 3 and 4
     * (unlock succeeded or failed) and 6 (no device for an unlock), with the device or list as
     * obj.
     */
    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }
}
