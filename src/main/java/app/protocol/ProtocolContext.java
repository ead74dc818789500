/*
 * Empty type taken by PushMsgProtocol's constructor, which ignores it.
 */
package app.protocol;

public class ProtocolContext {
}
