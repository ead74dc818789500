package app.constant;

import com.telvozo.core.common.TelvozoType;

/**
 * Command ids of the server link protocols in app.protocol.
 */
public interface ProtocolTypes {
    byte[] APP_LOGON = TelvozoType.ProtocolCmd.APP_LOGON;
    byte[] PUSH_MSG = TelvozoType.ProtocolCmd.PUSH_MSG;
    /** Logon of a device; not in TelvozoType.ProtocolCmd, the id next to APP_LOGON. */
    byte[] DEVICE_LOGON = {0x01, 0x60};
}
