/*
 * Holds the one PushMsgProtocol, built with a null context on first use.
 */
package app.protocol;

public class PushMsgProtocolHolder {

    public static final PushMsgProtocol instance = new PushMsgProtocol(null);

}
