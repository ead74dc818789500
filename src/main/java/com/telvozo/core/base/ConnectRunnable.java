/*
 * A connect task that can also close its socket and report whether it is running.
 */
package com.telvozo.core.base;

interface ConnectRunnable extends Runnable {
    void disconnect();

    boolean isRunning();
}
