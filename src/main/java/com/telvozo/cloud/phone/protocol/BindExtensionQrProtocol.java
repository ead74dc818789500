package com.telvozo.cloud.phone.protocol;

import com.telvozo.core.common.TelvozoType.ProtocolCmd;

import java.nio.ByteBuffer;

/**
 * The bind request for a time-limited (encrypted) extension QR code: the BindExtensionProtocol
 * body followed by the code's qrTime (8 bytes).
 */
public class BindExtensionQrProtocol extends BindExtensionProtocol {
    private static BindExtensionQrProtocol instance;
    private byte[] qrTime;

    private BindExtensionQrProtocol() {
        super(ProtocolCmd.BIND_DONG_EXTENDSION);
    }

    public static synchronized BindExtensionQrProtocol getInstance() {
        if (instance == null) {
            instance = new BindExtensionQrProtocol();
        }
        return instance;
    }

    @Override
    protected int extraLength() {
        return 8;
    }

    @Override
    protected boolean putExtra(ByteBuffer buffer) {
        return put(buffer, qrTime, 8, "qrTime", true);
    }

    public void setQrTime(byte[] qrTime) {
        this.qrTime = qrTime;
    }
}
