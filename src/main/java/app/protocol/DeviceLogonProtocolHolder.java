/*
 * Holds the one DeviceLogonProtocol, built with a null token on first use.
 */
package app.protocol;

public class DeviceLogonProtocolHolder {

    public static final DeviceLogonProtocol instance = new DeviceLogonProtocol(null);

}
