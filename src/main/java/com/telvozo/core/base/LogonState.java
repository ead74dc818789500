/*
 * Logon stages; only None lets logon() call onLogon.
 */
package com.telvozo.core.base;

public enum LogonState {
    None,
    LoggingOn,
    LoggedOn
}
