/*
 * Provides one process-wide KeepAliveConnection, created eagerly; the private constructor changes
 * the log tag so its lines read KeepAliveManager.
 */
package link.sdk.wan.core.manager;

import link.sdk.wan.core.conn.KeepAliveConnection;

/**
 * The one keep-alive connection of the intercom account.
 */
public class KeepAliveManager extends KeepAliveConnection {

    private static final KeepAliveManager instance = new KeepAliveManager();

    private KeepAliveManager() {
        tag = "KeepAliveManager";
    }

    public static KeepAliveManager getInstance() {
        return instance;
    }
}
