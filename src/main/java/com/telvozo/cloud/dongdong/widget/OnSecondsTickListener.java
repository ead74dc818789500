/*
 * Callback that receives a CountdownTimer's remaining seconds on each display refresh.
 */
package com.telvozo.cloud.dongdong.widget;

public interface OnSecondsTickListener {

    void onSecondsTick(long remainingSeconds);

}
