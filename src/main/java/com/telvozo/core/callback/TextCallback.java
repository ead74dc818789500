/*
 * Callback delivering a string result, or signalling no result through onEmpty.
 */
package com.telvozo.core.callback;

public interface TextCallback {
    public void onResult(String s);

    public void onEmpty();
}
