/*
 * Callback fired once a CountdownTimer reaches zero and stops.
 */
package com.telvozo.cloud.dongdong.widget;

public interface OnCountdownFinishedListener {

    void onTimeComplete();

}
