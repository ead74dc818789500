/*
 * The constructor ignores its argument and only sets protoType to DEVICE_LOGON; getInstance
 * returns the shared instance from DeviceLogonProtocolHolder.
 */
package app.protocol;

import app.base.ProtocolBase;
import app.constant.ProtocolTypes;

public class DeviceLogonProtocol extends ProtocolBase {

    public DeviceLogonProtocol(ProtocolToken ctx){
        protoType = ProtocolTypes.DEVICE_LOGON;
    }

    public static synchronized DeviceLogonProtocol getInstance(){ // 单例模式
        return DeviceLogonProtocolHolder.instance;
    }

}
