/*
 * Runs the Bluetooth LE registration screen. On resume it binds BtSmartService, builds the shown
 * ID from the user name and, if the adapter is on, opens a search dialog with a delayed scan start
 * and a 30-second scan timeout. The connected flag allows one device connection at a time; other
 * requests wait in requestQueue, and processNextRequest drains that queue or restarts scanning
 * when it is empty. Each connection runs in connectMode 0 (query status) or 1 (register), and
 * writeMode sets how sendPacket splits outgoing data. Replies build up in dataBuffer through
 * either the C5/C6/C7 frames or the 0x22/0x33 status acks, are checked at fixed byte offsets, and
 * then the device is disconnected and the next request starts.
 */
package com.telvozo.cloud.access.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.btsmart.BtSmartService;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.entity.BtConnetRequest;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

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

/**
 * 门口机蓝牙注册设备
 */
public class BleRegActivity extends AppBaseActivity {
    private final String logTag = "BleRegActivity";
    /**
     * serviceUuid with writeCharUuid and statusCharUuid carries writeMode 0 data and the 5-byte
     * status acks; packetServiceUuid with packetCharUuid carries the framed chunks of writeMode 1.
     */
    protected static final UUID serviceUuid = UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70");
    protected static final UUID valueCharUuid = UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70");
    protected static final UUID writeCharUuid = UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70");
    protected static final UUID notifyCharUuid = UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70");
    protected static final UUID statusCharUuid = UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");
    protected static final UUID packetServiceUuid = UUID.fromString("039FA342-34C1-11E4-99E2-7845C4A6DF7D");
    protected static final UUID packetCharUuid = UUID.fromString("039FA343-34C1-11E4-99E3-7845C4A6DF7D");


    /**
     * Static, so it outlives any one activity instance; onDestroy removes this activity's pending
     * runnables from it.
     */
    private static Handler mainHandler = new Handler();

    private TextView bleIdView;
    private TextView hostNameView;
    private Button regButton;

    String bleId;
    BluetoothDevice device;
    /**
     * Starts at 1 and goes up after each sendPacket call. reportPacketStatus sends it as 16 bits,
     * and writeMode 1 headers send only its low byte.
     */
    private int packetSeq = 1;
    /**
     * sessionId, expectedLength and receivedLength describe the reply being received. A C5 frame
     * or a 0x22 ack sets them; handlePacketAck compares them against the 0x33 ack.
     */
    private int sessionId = 0;
    private int expectedLength = 0;
    private int receivedLength = 0;
    /**
     * Once one chunk of a reply is not printable, every later chunk of that reply is also stored
     * as hex; it resets when a new reply starts.
     */
    private boolean hexMode = false;
    StringBuilder dataBuffer = new StringBuilder();
    /**
     * Holds requests that arrive while a connection is busy. It is cleared on pause, when
     * processNextRequest runs while not resumed, and once a registered device is found.
     */
    Queue<BtConnetRequest> requestQueue = new LinkedList<BtConnetRequest>();
    // 0: 查询注册状态, 1: 注册
    byte connectMode = 0;
    // 0: 按字节写入, 1: 分包写入
    byte writeMode = 1;

    /**
     * Set true when a connect attempt starts and false only after a full reply is handled, so it
     * acts as the single-connection gate.
     */
    boolean connected = false;
    List<BleScanInfoOB> scanResults = new ArrayList<BleScanInfoOB>();
    HashSet<String> addressSet = new HashSet<String>();
    private BluetoothManager bluetoothManager;
    BluetoothAdapter btAdapter = null;
    BtSmartService smartService = null;
    /**
     * Set once a door unit reports registered status. While it is non-null, scanning does not
     * restart and connectDevice skips queued devices.
     */
    String registeredAddress = null;
    private ProgressDialog searchDialog;
    private ProgressDialog registerDialog;
    private boolean resumed = false;
    boolean stopped = false;

    /**
     * Delay in milliseconds before scanTimeoutTask runs, counted from onResume.
     */
    private int scanTimeout = 30000;
    private final int minRssi = -75;

    private Runnable scanStartTask = new ScanStartTask(this);
    // BLE搜索超时结束任务
    private Runnable scanTimeoutTask = new ScanTimeoutTask(this);

    /** 设备连接服务 */
    private ServiceConnection serviceConnection = new BtServiceConnection(this);

    BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);
    private final DeviceHandler gattCallback = new DeviceHandler(this, this);
    final Handler innerHandler = new BleLinkHandler(this, this);

    // 10秒超时
    private long timeoutMillis = 10 * 1000;
    /**
     * Posted for timeoutMillis by startTimeout on each connect attempt; removed when a reply
     * completes and in onDestroy.
     */
    private Runnable timeoutTask = new RegTimeoutTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for classic discovery start, finish and found-device broadcasts; the receiver is
        // registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        registerReceiver(bleReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static, so tasks still queued would otherwise run after this activity is
        // destroyed.
        mainHandler.removeCallbacks(scanTimeoutTask);
        mainHandler.removeCallbacks(scanStartTask);
        mainHandler.removeCallbacks(timeoutTask);
        unregisterReceiver(bleReceiver);
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        if (registerDialog != null && registerDialog.isShowing()) {
            registerDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        resumed = true;
        Intent bindIntent = new Intent(this, BtSmartService.class);
        // Bound on every resume and unbound in onPause, so the service connection follows the
        // visible lifetime.
        context.bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);

        Intent intent = new Intent(context,
                BTScanService.class);
        // onPause sends the same service type 0, so these two calls bracket the time the screen is
        // visible.
        intent.putExtra("type", 1);
        startService(intent);

        // The failure text stays in place unless the user name parses as a number.
        bleId = context.getResources().getString(R.string.retrieveBleIdFailed);
        try {
            // Used only as a check: a non-numeric user name throws NumberFormatException. The
            // catch below then leaves the failure text and turns it red.
            Long.parseLong(User.getInstance().getUsername());
            bleId = String.valueOf(TelvozoType.CardType.BLUETOOTH) + User.getInstance().getUsername();
            bluetoothManager = (BluetoothManager) context
                    .getSystemService(BLUETOOTH_SERVICE);
            btAdapter = bluetoothManager.getAdapter();
            if (btAdapter.isEnabled()) { //蓝牙已开启，扫描设备
                // registeredAddress is kept across pause and resume, so after a door unit has
                // reported registered, resuming does not search again.
                if (registeredAddress == null) {
                    showSearchDialog(true);
                    // Scanning starts 500 ms from now; the timeout counts 30 s from the same
                    // moment, so the scan itself lasts about 29.5 s.
                    mainHandler.postDelayed(scanStartTask, 500);
                    mainHandler.postDelayed(scanTimeoutTask, scanTimeout);
                }
            } else { //蓝牙关闭，提示打开
                ToastUtils.showToast(context, R.string.access_bt_enable_tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bleIdView.setTextColor(Color.RED);
        }
        bleIdView.setText(bleId);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With resumed false, any callback that reaches processNextRequest throws away the queue
        // instead of connecting.
        mainHandler.removeCallbacks(scanStartTask);
        resumed = false;

        scanLeDevice(false);
        requestQueue.clear();
        if (null != smartService) {
            smartService.disconnect();

            try {
                // Blocks the UI thread for 500 ms after disconnecting, before the service is
                // unbound.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // unbindService throws IllegalArgumentException if the connection is not bound; the
            // exception is ignored here.
            unbindService(serviceConnection);
        } catch (Exception ignored) {
        }

        Intent intent = new Intent(context,
                BTScanService.class);
        intent.putExtra("type", 0);
        startService(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_access_reg_ble);

        bleIdView = (TextView) findViewById(R.id.tv_bleID);
        hostNameView = (TextView) findViewById(R.id.tv_localeHostName);

        regButton = (Button) findViewById(R.id.bleReg_button);
        regButton.setOnClickListener(new ConnectClickListener(this));
        // Stays disabled until a status reply marks a door unit as registered.
        regButton.setEnabled(false);
    }

    /** 打开/关闭 蓝牙搜索 */
    void scanLeDevice(final boolean enable) {
        AppLog.verbose(logTag, "scanLeDevice " + enable);
        // Returns with no effect until onResume has set the adapter and showSearchDialog has
        // created the dialog, so a stop request before then does nothing.
        if (btAdapter == null || searchDialog == null) {
            return;
        }

        // Scanning starts only if all three conditions hold. Any other case, including enable=true
        // while the search dialog is hidden, takes the stop branch.
        if (enable && registeredAddress == null && searchDialog.isShowing()) {
            scanResults.clear();//重新扫描，清空
            // 有已注册设备，退出搜索扫描
            if (registeredAddress != null) {
                return;
            }
            btAdapter.startLeScan(leScanCallback);
            mainHandler.postDelayed(new DiscoveryRetryTask(this), 1000);
        } else {
            // The stop branch also cancels classic discovery if it is running.
            btAdapter.stopLeScan(leScanCallback);
            if (btAdapter.isDiscovering()) {
                btAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * Returns a new array each call, holding the plain service and the packet service.
     */
    protected UUID[] getServiceUuids() {
        return new UUID[]{serviceUuid, packetServiceUuid};
    }

    // Service UUID 解析
    List<UUID> parseUuids(byte[] advData) {
        List<UUID> uuids = new ArrayList<UUID>();
        int offset = 0;
        // Advertising data is a series of AD structures: a length byte (counting the type byte
        // plus the data), a type byte, then data. Parsing stops at a zero length or when fewer
        // than three bytes remain.
        while (offset < (advData.length - 2)) {
            int len = advData[offset++];
            if (len == 0)
                break;
            int type = advData[offset++];
            int ix;
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    while (len > 1) {
                        // 16-bit UUIDs are little-endian. Bytes 0D 18 give 0x180D, which expands
                        // to 0000180d-0000-1000-8000-00805f9b34fb. len starts at 1+2n, so the loop
                        // runs n times.
                        ix = ((advData[offset++] & 0xFF) + ((advData[offset++] & 0xFF) << 8));
                        len -= 2;
                        uuids.add(UUID.fromString(String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", ix)));
                    }
                    break;
                case 0x06:// Partial list of 128-bit UUIDs
                case 0x07:// Complete list of 128-bit UUIDs
                    // Loop through the advertised 128-bit UUID's.
                    while (len >= 16) {
                        try {
                            // Wrap the advData bytes to a ByteBuffer to
                            // convert the 16 bytes into a UUID.
                            ByteBuffer buffer = ByteBuffer.wrap(advData,
                                    offset++, 16).order(
                                    ByteOrder.LITTLE_ENDIAN);
                            // The buffer is little-endian, so the first long read is the least
                            // significant half. wrap throws IndexOutOfBoundsException when fewer
                            // than 16 bytes remain; that case is logged, and finally still moves
                            // the offset on.
                            long leastSigBits = buffer.getLong();
                            long mostSigBits = buffer.getLong();
                            uuids.add(new UUID(mostSigBits, leastSigBits));
                        } catch (IndexOutOfBoundsException e) {
                            // Defensive programming.
                            AppLog.error2(logTag,e.toString());
                            continue;
                        } finally {
                            // Move the offset to read the next uuid.
                            offset += 15;
                            // offset++ in the wrap call plus 15 here moves 16 bytes in total per
                            // UUID.
                            len -= 16;
                        }
                    }
                    break;

                default:
                    // Unknown types skip their data bytes (len minus the type byte).
                    offset += (len - 1);
                    break;
            }
        }
        // Print UUID
        for (UUID uuid : uuids) {
            AppLog.verbose(logTag, uuid.toString());
        }
        return uuids;
    }

    /**
     * Spaces are removed first. "0x410x42" becomes [0x41, 0x42] through 4-character Integer.decode
     * groups, and "4142" gives the same through hex pairs. A printable reply is itself parsed as
     * hex digits. Empty input, a wrong length for its form, or a non-hex character returns null.
     */
    static byte[] hexToBytes(String hexStr) {
        String hexString = hexStr.replace(" ", "");
        int len = hexString.length();
        try {
            if (hexString.startsWith("0x") || hexString.startsWith("0X")) {
                if ((len > 0) && ((len % 4) == 0)) {
                    byte[] data = new byte[len / 4];
                    for (int i = 0; i < data.length; i++) {
                        data[i] = Integer.decode(hexString.substring(i * 4, (i + 1) * 4)).byteValue();
                    }
                    return data;
                }
            } else if ((len > 0) && ((len % 2) == 0)) { // 长度为偶数
                byte[] data = new byte[len / 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) Integer.parseInt(
                            hexString.substring(i * 2, (i + 1) * 2),
                            16);
                }
                return data;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /**
     * Bytes 27 to 30 are read later, so a reply needs at least 31 bytes.
     */
    private static boolean hasFullResponse(byte[] dataArray) {
        return dataArray != null && dataArray.length > 30;
    }

    /** String或byte[]不可同时为null */
    void sendPacket(String packet, byte[] packetData) {
        AppLog.verbose(logTag, "transmitBlePacket");
        if ((null == packet || packet.isEmpty()) &&
                (null == packetData || packetData.length == 0)) {
            AppLog.warn2(logTag, "Invalid parameter!");
            return;
        }
        // writeMode 0 brackets the data with 0x22 and 0x33 status acks and writes 20-byte slices
        // to writeCharUuid; 45 bytes go out as 20, 20 and 5.
        if (0 == writeMode) {
            int write_length;
            if (packetData.length > 0) {
                write_length = packetData.length;
                reportPacketStatus(packetSeq, write_length, (byte) 0x22);
                int len = write_length;
                int offset = 0;
                while (len >= 20) {
                    byte[] packetPart = new byte[20];
                    System.arraycopy(packetData, offset, packetPart, 0, 20);
                    offset = offset + 20;
                    len = len - 20;
                    smartService.write(5, serviceUuid, writeCharUuid, packetPart, null);
                }
                if (len > 0) {
                    byte[] packetPart = new byte[len];
                    System.arraycopy(packetData, offset, packetPart, 0, len);
                    smartService.write(5, serviceUuid, writeCharUuid, packetPart, null);
                }
                reportPacketStatus(packetSeq, write_length, (byte) 0x33);
                packetSeq++;
            } else {
                AppLog.warn2(logTag, "Invalid packet!");
            }
        } else if (1 == writeMode) {
            int write_length;
            if (packetData.length > 0) {
                write_length = packetData.length;
                ByteBuffer source = ByteBuffer.wrap(packetData);

                // Frames are A5 12 seq len plus 16 bytes, then A6 12 plus 18 bytes each, then A7
                // with the remaining count and the rest. For 45 bytes: 16, then 18, then an
                // 11-byte tail in a 13-byte frame. For 34 bytes no A7 frame is sent. The length
                // field is one byte.
                if (write_length > 16) {
                    ByteBuffer sendBuffer = ByteBuffer.allocate(20);
                    sendBuffer.put((byte) 0xA5);
                    sendBuffer.put((byte) 0x12);
                    sendBuffer.put((byte) packetSeq);
                    sendBuffer.put((byte) write_length);
                    byte[] firstChunk = new byte[16];
                    source.get(firstChunk);
                    sendBuffer.put(firstChunk);

                    smartService.write(5, packetServiceUuid, packetCharUuid, sendBuffer.array(), null);

                    write_length -= 16;

                    while (write_length >= 18) {
                        byte[] chunk = new byte[18];
                        sendBuffer = ByteBuffer.allocate(20);
                        sendBuffer.put((byte) 0xA6);
                        sendBuffer.put((byte) 0x12);
                        source.get(chunk);
                        sendBuffer.put(chunk);

                        smartService.write(5, packetServiceUuid, packetCharUuid, sendBuffer.array(), null);

                        write_length -= 18;
                    }
                    if (write_length > 0) {
                        byte[] lastChunk = new byte[write_length];
                        sendBuffer = ByteBuffer.allocate(write_length + 2);
                        sendBuffer.put((byte) 0xA7);
                        sendBuffer.put((byte) write_length);
                        source.get(lastChunk);
                        sendBuffer.put(lastChunk);

                        smartService.write(5, packetServiceUuid, packetCharUuid, sendBuffer.array(), null);
                    }
                }
                // Goes up in writeMode 1 even when the data is 16 bytes or fewer and no frame was
                // written.
                packetSeq++;
            } else {
                AppLog.warn2(logTag, "Invalid packet!");
            }
        }
    }

    /**
     * Builds a 5-byte little-endian ack: seq low, seq high, flag, length low, length high. Seq 3
     * with length 300 gives 03 00 22 2C 01.
     */
    private void reportPacketStatus(int packet_seq, int packet_length, byte packet_flag) {
        AppLog.verbose(logTag, "reportPacketStatus packet_flag = " + packet_flag);
        byte[] packetAck = new byte[5];
        packetAck[0] = (byte) ((packet_seq) & 0xFF);
        packetAck[1] = (byte) ((packet_seq >> 8) & 0xFF);
        packetAck[2] = packet_flag;
        packetAck[3] = (byte) ((packet_length) & 0xFF);
        packetAck[4] = (byte) ((packet_length >> 8) & 0xFF);

        smartService.write(7,
                serviceUuid, statusCharUuid, packetAck, null);
    }

    /**
     * 蓝牙排队
     */
    final void processNextRequest() {
        if (!resumed) {
            requestQueue.clear();
            return;
        }
        // An empty queue resets to status-query mode and resumes scanning while no registered
        // device is known.
        if (requestQueue.isEmpty()) {
            connectMode = 0;
            if (registeredAddress == null) {
                scanLeDevice(true);
            }
            return;
        }

        final BtConnetRequest request = requestQueue.remove();
        // Type 0 queries status and type 1 registers; any other type is removed with no action.
        switch (request.mRequsetType) {
            case 0:
                connectDevice(request.mDeviceAddr, request.mDeviceType);
                break;

            case 1:
                //paire and register
                requestPermission(request.mDeviceAddr, request.mDeviceType);
                break;
        }
    }

    /** 连接 */
    void connectDevice(String address, byte oper) {
        // Each skipped request pops one more entry through processNextRequest, so the recursion
        // ends when the queue is empty.
        if (registeredAddress != null) {
            processNextRequest();
            return;
        }
        // A request made while busy goes back onto the end of the queue as type 0 and keeps its
        // write mode.
        if (connected) {
            requestQueue.add(new BtConnetRequest(address,
                    (byte) 0, oper));
        } else {
            connected = true;
            BluetoothDevice mDevice = btAdapter.getRemoteDevice(address);
            if (null != mDevice) {
                device = mDevice;
                connectMode = 0;
                // The request's type byte picks how sendPacket splits data for this connection.
                writeMode = oper;
                smartService.connect(mDevice, gattCallback);
                startTimeout();
            }
        }
    }

    /** 配对 */
    final void requestPermission(String address, byte oper) {
        // Same gate as connectDevice, but it sets connectMode 1 and does not check
        // registeredAddress, so registration runs even after a registered unit has been found.
        synchronized (this) {
            AppLog.info2(logTag, "chenyklog requestPermision mConnected = "
                    + connected);
            if (connected) {
                requestQueue.add(new BtConnetRequest(address, (byte) 1, oper));
            } else {
                connected = true;
                connectMode = 1;
                writeMode = oper;
                BluetoothDevice mDevice = btAdapter.getRemoteDevice(address);
                if (null != mDevice) {
                    device = mDevice;
                    smartService.connect(mDevice, gattCallback);
                    startTimeout();
                }
            }
        }
    }

    // 是否全部为可打印的ASCII字符
    static boolean isPrintable(byte[] value) {
        // byte is signed, so values of 0x80 and above are negative and fail the 0x20 test; an
        // empty array counts as printable.
        for (byte b : value) {
            if ((b < 0x20) || (b > 0x7E))
                return false;
        }
        return true;
    }

    void appendData(byte[] value) {
        // Counts raw bytes, not the stored characters, so a hex-stored chunk adds half its text
        // length.
        receivedLength += value.length;
        String readString = null;
        boolean isASCII = false;
        if (hexMode || !isPrintable(value)) {
            // Append Hex String
            hexMode = true;
        } else {
            try {
                readString = new String(value, "UTF-8");
                isASCII = true;
            } catch (UnsupportedEncodingException e) {
                // Do nothing
            }
        }
        // Each byte becomes two lowercase hex digits; [0x01, 0xAB] appends "01ab".
        if (!isASCII) {
            // Append Hex String
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : value) {
                hexBuilder.append(String.format("%02x", b));
            }
            readString = hexBuilder.toString();
            hexMode = true;
        }
        dataBuffer.append(readString);
        AppLog.info2(logTag, "chenyklog data = " + dataBuffer.toString());
    }

    /** 数据接收：更新UI */
    final void onDataReceived(byte[] mData) {
        if (mData == null || mData.length < 2) {
            return;
        }
        // A C5 frame starts a new reply: byte 2 is the session and byte 3 the expected length (at
        // most 255). Data starts at byte 4, while C6 and C7 frames carry data from byte 2.
        if (mData[0] == (byte) 0xc5) { // First Packet
            if (mData.length < 4) {
                return;
            }
            sessionId = mData[2] & 0xFF;
            expectedLength = mData[3] & 0xFF;
            receivedLength = 0;
            hexMode = false;
            appendData(Arrays.copyOfRange(mData, 4, mData.length));
        } else if (mData[0] == (byte) 0xc6) { // Subsequent Packet
            appendData(Arrays.copyOfRange(mData, 2, mData.length));
        } else if (mData[0] == (byte) 0xc7) { // Last Packet
            appendData(Arrays.copyOfRange(mData, 2, mData.length));

            // Example: C5 with length 5 carrying 3 bytes, then C7 carrying 2, gives receivedLength
            // 5 and the reply is handled. If the counts differ, the buffer is dropped with no
            // disconnect.
            if (expectedLength == receivedLength) {
                byte[] dataArray = hexToBytes(dataBuffer.toString());
                AppLog.info2(logTag, "chenyklog data = " + dataBuffer.toString());
                if (connectMode == 0) {
                    if (null == device) return;
                    if (hasFullResponse(dataArray)) {
                        byte responseSessionId = dataArray[27];
                        byte messageId = dataArray[28];
                        byte errorCode = dataArray[29];
                        byte authResult = dataArray[30];
                        // A status reply counts as valid when bytes 27, 28 and 29 are 01, 03 and
                        // 01; byte 30 equal to 01 then means the unit is registered.
                        if (dataArray[27] == 0x01
                                && dataArray[28] == 0x03
                                && errorCode == 0x01) {
                            if (authResult == 0x01) {
                                AppLog.info2(logTag, device.getName() + " registration status");
                                hostNameView.setText(device.getName());

                                // Recording the address stops later scanning and connections; the
                                // queue is dropped and the scan timeout is cancelled along with
                                // it.
                                registeredAddress = device.getAddress();
                                regButton.setEnabled(true);
                                // 清除队列里的请求设备，不再处理
                                requestQueue.clear();
                                showSearchDialog(false);
                                mainHandler.removeCallbacks(scanTimeoutTask);
                            } else {
                                AppLog.info2(logTag, device.getName()
                                        + " unregistered state");
                            }
                        }
                        AppLog.info2(logTag, "chenyklog RequestPermision resp = "
                                + responseSessionId);
                    }

                } else if (connectMode == 1) {
                    showRegisterDialog(false);
                    // Registration succeeds when byte 27 is 01; the device is saved to
                    // BleDeviceStore only if its address is not there yet.
                    if (hasFullResponse(dataArray) && dataArray[27] == 0x01) {
                        ToastUtils.showToast(context, R.string.access_regist_succ);
                        BleScanInfoOB scanInfo = new BleScanInfoOB();
                        scanInfo.address = device.getAddress();
                        scanInfo.name = device.getName();
                        if (!BleDeviceStore.getInstance().contains(scanInfo.address)) {
                            BleDeviceStore.getInstance().save(scanInfo);
                        }
                    } else {
                        ToastUtils.showToast(context, R.string.access_regist_fail);
                    }
                }
                // The timeout is cancelled and the device disconnected, then the UI thread waits
                // 500 ms before connected is cleared and the next queued request starts.
                cancelTimeout();

                smartService.disconnect();

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connected = false;
                processNextRequest();
            }
            // Runs after every C7 frame, whether or not the reply was complete.
            dataBuffer.delete(0, dataBuffer.length());
            receivedLength = 0;
        }
    }

    final void handlePacketAck(int packet_seq, int packet_length, byte packet_flag) {
        // This is the second way replies arrive. A 0x22 ack opens a reply, and a 0x33 ack closes
        // it once the bytes given to appendData in between are counted. Other flags are ignored.
        switch (packet_flag) {
            case (byte) 0x22:
                sessionId = packet_seq;
                expectedLength = packet_length;
                receivedLength = 0;
                hexMode = false;
                break;

            case (byte) 0x33: //the end of packet
                // Example: 0x22 with seq 2 and length 40, then 20 and 20 bytes appended, then 0x33
                // with seq 2 and length 40 gives a 0x55 reply. Any mismatch gives 0x44 and drops
                // the buffer.
                if ((sessionId != packet_seq) || (expectedLength != packet_length) || (receivedLength != packet_length)) {
                    reportPacketStatus(packet_seq, packet_length, (byte) 0x44);
                } else {
                    reportPacketStatus(packet_seq, packet_length, (byte) 0x55);

                    // From here the reply is handled exactly as a complete C7 reply in
                    // onDataReceived.
                    byte[] dataArray = hexToBytes(dataBuffer.toString());
                    AppLog.info2(logTag, "chenyklog data = " + dataBuffer.toString());
                    if (connectMode == 0) {
                        if (null == device) return;
                        if (hasFullResponse(dataArray)) {
                            byte responseSessionId = dataArray[27];
                            byte messageId = dataArray[28];
                            byte errorCode = dataArray[29];
                            byte authResult = dataArray[30];
                            if (dataArray[27] == 0x01
                                    && dataArray[28] == 0x03
                                    && errorCode == 0x01) {

                                if (authResult == 0x01) {
                                    AppLog.info2(logTag, device.getName() + " registration status");
                                    hostNameView.setText(device.getName());

                                    registeredAddress = device.getAddress();
                                    regButton.setEnabled(true);
                                    // 清除队列里的请求设备，不再处理
                                    requestQueue.clear();
                                    showSearchDialog(false);
                                    mainHandler.removeCallbacks(scanTimeoutTask);
                                } else {
                                    AppLog.info2(logTag, device.getName()
                                            + " Unregistered state");
                                }
                            }
                            AppLog.info2(logTag, "chenyklog RequestPermision resp = "
                                    + responseSessionId);
                        }

                    } else if (connectMode == 1) {
                        showRegisterDialog(false);
                        if (hasFullResponse(dataArray) && dataArray[27] == 0x01) {
                            ToastUtils.showToast(context, R.string.access_regist_succ);
                            BleScanInfoOB scanInfo = new BleScanInfoOB();
                            scanInfo.address = device.getAddress();
                            scanInfo.name = device.getName();
                            if (!BleDeviceStore.getInstance().contains(scanInfo.address)) {
                                BleDeviceStore.getInstance().save(scanInfo);
                            }
                        } else {
                            ToastUtils.showToast(context, R.string.access_regist_fail);
                        }
                    }
                    cancelTimeout();

                    smartService.disconnect();

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connected = false;
                    processNextRequest();
                }
                dataBuffer.delete(0, dataBuffer.length());
                receivedLength = 0;
                break;
        }
    }

    /**
     * Each connect attempt posts the timeout again; cancelTimeout removes every pending copy.
     */
    public void startTimeout() {
        AppLog.info2(logTag, "timeout start = " + System.currentTimeMillis());
        mainHandler.postDelayed(timeoutTask, timeoutMillis);
    }

    public void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Created on first use. scanLeDevice starts scanning only while this dialog is showing, so
     * hiding it also stops any new scan from starting.
     */
    public void showSearchDialog(boolean isShow) {
        if (searchDialog == null) {
            searchDialog = new ProgressDialog(this);
            searchDialog.setMessage(context.getString(R.string.searching));
            searchDialog.setCanceledOnTouchOutside(false);
        }

        if (isShow) {
            if (!searchDialog.isShowing()) {
                searchDialog.show();
            }
        } else {
            if (searchDialog.isShowing()) {
                searchDialog.dismiss();
            }
        }
    }

    /**
     * Hidden in the connectMode 1 branch once a registration reply completes, whatever the result.
     */
    public void showRegisterDialog(boolean isShow) {
        if (registerDialog == null) {
            registerDialog = new ProgressDialog(this);
            registerDialog.setMessage(context.getString(R.string.registing));
            registerDialog.setCanceledOnTouchOutside(false);
        }

        if (isShow) {
            if (!registerDialog.isShowing()) {
                registerDialog.show();
            }
        } else {
            if (registerDialog.isShowing()) {
                registerDialog.dismiss();
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this receiver
     * exists when onCreate registers it even though it is declared last.
     */
    private BroadcastReceiver bleReceiver = new DiscoveryReceiver(this);
}
