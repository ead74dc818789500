/*
 * Callback passing year, month, day, start and end times as strings.
 */
package com.telvozo.core.callback;

public interface StringsCallback {
    public void onFields(String year, String month, String day, String startTime, String endTime);
}
