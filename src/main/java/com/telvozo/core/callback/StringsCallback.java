package com.telvozo.core.callback;

/**
 * Delivers exactly five string fields together in one callback.
 */
public interface StringsCallback {
    public void onFields(String f1, String f2, String f3, String f4, String f5);
}
