/*
 * Builds the 52-byte app logon payload: the 20-byte appUser followed directly by the 32-byte
 * appPwd. getInstance returns the one shared instance from AppLogonProtocolHolder. The constructor
 * ignores its argument and only sets protoType.
 */
package app.protocol;

import app.base.ProtocolBase;
import app.constant.ProtocolTypes;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.nio.ByteBuffer;

public class AppLogonProtocol extends ProtocolBase {

    public byte[] appUser;
    public byte[] appPwd;

    public AppLogonProtocol(AppLogonContext ctx) {

        protoType = ProtocolTypes.APP_LOGON;
    }

    public static synchronized AppLogonProtocol getInstance() { // 单例模式

        return AppLogonProtocolHolder.instance;
    }

    @Override
    public boolean buildPayload() {

        // A null field or one of the wrong length, such as a 19-byte appUser, returns false and
        // leaves payload unchanged.
        if (appUser == null || appUser.length != 20) {
            IntercomLogUtils.e("AppLogonProtocol", "field 'appUser' invalid.");
            return false;
        }

        if (appPwd == null || appPwd.length != 32) {
            IntercomLogUtils.e("AppLogonProtocol", "field 'appPwd' invalid.");
            return false;
        }

        ByteBuffer buffer = ByteBuffer.allocate(20 + 32);
        buffer.put(appUser);
        buffer.put(appPwd);
        payload = buffer.array();

        return true;
    }
}
