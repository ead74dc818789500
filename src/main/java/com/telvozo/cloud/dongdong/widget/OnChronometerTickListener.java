/*
 * Callback invoked on each chronometer tick with the ticking chronometer.
 */
package com.telvozo.cloud.dongdong.widget;

public interface OnChronometerTickListener {

    void onChronometerTick(MyChronometer chronometer);

}
