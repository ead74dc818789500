/*
 * Builds the app-logon message body as a singleton BaseProtocol set to the APP_LOGON command.
 * Callers set the 20-byte user and 32-byte password fields, and optionally the tail marker, before
 * the body is built. buildBody rejects fields of the wrong length. It then writes the user, the
 * password, a 2-byte length, the reversed package name in ISO-8859-1 and a 1-byte device
 * identifier.
 */
package com.telvozo.cloud.home.protocol;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.DeviceUtils;

import java.nio.ByteBuffer;

/**
 * 应用程序登录协议
 */
public class AppLogonProtocol extends BaseProtocol {

    /**
     * The one shared instance keeps the user and password from earlier setter calls until they are
     * set again.
     */
    protected static BaseProtocol instance = null;
    private final String protocolName = "AppLogonProtocol";
    // 20个字节
    private byte[] userBytes;
    // 32个字节
    private byte[] pwdBytes;

    private AppLogonProtocol() {
        command = ProtocolCmd.APP_LOGON;
    }

    /**
     * synchronized stops concurrent first calls from creating two instances.
     */
    public synchronized static AppLogonProtocol getInstance() {
        if (null == instance) {
            instance = new AppLogonProtocol();
        }
        return (AppLogonProtocol) instance;
    }

    @Override
    protected boolean buildBody() {
        if (null == userBytes || userBytes.length != 20) {
            AppLog.error2(protocolName, "field 'appUser' invalid.");
            return false;
        }

        if (null == pwdBytes || pwdBytes.length != 32) {
            AppLog.error2(protocolName, "field 'appPwd' invalid.");
            return false;
        }

        try {
            // 包名反转后的Sting,并获取对应byte[]
            String reversedPkg = new StringBuilder(CloudApplication.getContext().getPackageName()).reverse().toString();
            // ISO-8859-1 gives one byte per char, so an 11-char package name yields 11 bytes;
            // chars outside that charset become '?'.
            byte[] bReversedPkg = reversedPkg.getBytes("ISO-8859-1");

            // 包名字节的字节数 2个字节,故使用short
            short bReversedPkgLength = (short) bReversedPkg.length;

            // 应用程序标识 1个字节,平板为0x06,否则为0x01
            byte identification = (byte) (DeviceUtils.isTablet(CloudApplication.getContext()) ? 0x06 : 0x01);

            // 按协议字段顺序写入消息体
            ByteBuffer body = ByteBuffer.allocate(20 + 32 + 2 + bReversedPkg.length + 1);
            // Capacity matches the fields exactly: for an 11-byte name it is 20+32+2+11+1 = 66, so
            // the puts fill the buffer with no slack.
            body.put(userBytes);
            body.put(pwdBytes);
            // The byte order of the length comes from ByteUtils.shortToBytes, not from this
            // buffer.
            body.put(ByteUtils.shortToBytes(bReversedPkgLength));
            body.put(bReversedPkg);
            body.put(identification);
            // array() returns the whole backing array, which is exactly the body because capacity
            // equals the bytes written.
            this.body = body.array();
        } catch (Exception e) {
            AppLog.error2(protocolName, "buildBody Exception:" + e.getMessage());
            return false;
        }

        return true;
    }

    public void setUserBytes(byte[] userBytes) {
        this.userBytes = userBytes;
    }

    public void setPwdBytes(byte[] pwdBytes) {
        this.pwdBytes = pwdBytes;
    }

    public void setTailMarker(byte[] tailMarker) {
        this.tailMarker = tailMarker;
    }

}
