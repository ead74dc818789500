package app.call.model;

/**
 * One signalling message waiting to be sent: the command and its "Key=value" text.
 */
public class SignalMessage {
    public short cmd;
    public String data;
}
