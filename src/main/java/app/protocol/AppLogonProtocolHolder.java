/*
 * Holds the one AppLogonProtocol, built with a null context on first use.
 */
package app.protocol;

public class AppLogonProtocolHolder {

    public static final AppLogonProtocol instance = new AppLogonProtocol(null);

}
