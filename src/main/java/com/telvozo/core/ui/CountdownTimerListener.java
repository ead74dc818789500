package com.telvozo.core.ui;

/**
 * Told when a CountdownConfirmTimer reaches zero.
 */
public interface CountdownTimerListener {
    void onTimerFinished();
}
