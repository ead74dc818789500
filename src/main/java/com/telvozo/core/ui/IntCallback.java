package com.telvozo.core.ui;

/**
 * Hands one int (a picked position or option) to its owner.
 */
public interface IntCallback {
    void onResult(int value);
}
