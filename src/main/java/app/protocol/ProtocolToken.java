/*
 * Empty type taken by DeviceLogonProtocol's constructor, which ignores it.
 */
package app.protocol;

public class ProtocolToken {
}
