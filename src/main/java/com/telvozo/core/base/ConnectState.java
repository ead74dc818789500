/*
 * Socket connection stages shared by the connection and its tasks.
 */
package com.telvozo.core.base;

public enum ConnectState {
    None,
    Connecting,
    Connected
}
