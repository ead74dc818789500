package com.telvozo.cloud.phone.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.AppLog;

import java.nio.ByteBuffer;

/**
 * Binds the phone user to an indoor extension scanned from its QR code (sent through
 * passThrough). Body: ownerNo(20) ownerId(32) deviceComAddr(8) deviceId(32) deviceNo(8)
 * neighNo(8); the three addresses are little-endian as ByteUtils.hexToBytes gives them, padded
 * with zeros to 8 bytes.
 */
public class BindExtensionProtocol extends BaseProtocol {
    private final String tag = "BindExtensionProtocol";
    private static BindExtensionProtocol instance;
    private byte[] ownerNo;
    private byte[] ownerId;
    private byte[] deviceComAddr;
    private byte[] deviceId;
    private byte[] deviceNo;
    private byte[] neighNo;

    protected BindExtensionProtocol(byte[] command) {
        this.command = command;
    }

    public static synchronized BindExtensionProtocol getInstance() {
        if (instance == null) {
            instance = new BindExtensionProtocol(ProtocolCmd.BIND_EXTENDSION);
        }
        return instance;
    }

    @Override
    protected synchronized boolean buildBody() {
        ByteBuffer buffer = ByteBuffer.allocate(108 + extraLength());
        if (!put(buffer, ownerNo, 20, "ownerNo", true)
                || !put(buffer, ownerId, 32, "ownerId", true)
                || !put(buffer, deviceComAddr, 8, "deviceComAddr", false)
                || !put(buffer, deviceId, 32, "deviceId", true)
                || !put(buffer, deviceNo, 8, "deviceNo", false)
                || !put(buffer, neighNo, 8, "neighNo", false)
                || !putExtra(buffer)) {
            return false;
        }
        body = buffer.array();
        return true;
    }

    /** Length of the fields a subclass adds after neighNo. */
    protected int extraLength() {
        return 0;
    }

    protected boolean putExtra(ByteBuffer buffer) {
        return true;
    }

    /** Writes field into a slot of width bytes; exact fields must fill it, others are zero-padded. */
    protected final boolean put(ByteBuffer buffer, byte[] field, int width, String name, boolean exact) {
        if (field == null || field.length > width || (exact && field.length != width)) {
            AppLog.error2(tag, "field '" + name + "' invalid.");
            return false;
        }
        buffer.put(field);
        buffer.position(buffer.position() + width - field.length);
        return true;
    }

    public void setOwnerNo(byte[] ownerNo) {
        this.ownerNo = ownerNo;
    }

    public void setOwnerId(byte[] ownerId) {
        this.ownerId = ownerId;
    }

    public void setDeviceComAddr(byte[] deviceComAddr) {
        this.deviceComAddr = deviceComAddr;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNo(byte[] deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setNeighNo(byte[] neighNo) {
        this.neighNo = neighNo;
    }
}
