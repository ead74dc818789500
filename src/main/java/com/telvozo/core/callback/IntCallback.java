/*
 * Callback that delivers a single integer result code to the caller.
 */
package com.telvozo.core.callback;

public interface IntCallback {
    public void onCode(int code);
}
