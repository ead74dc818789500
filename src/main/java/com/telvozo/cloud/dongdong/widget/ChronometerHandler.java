/*
 * Drives MyChronometer once per second: while running is true, each message updates the text from
 * elapsedRealtime, fires the tick and posts the next message 1000 ms later. Once running is false,
 * the chain stops.
 */
package com.telvozo.cloud.dongdong.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * @ClassName: ChronometerHandler
 * @Description: 计时器回调处理程序
 */
class ChronometerHandler extends Handler {

    // 计时器
    final MyChronometer chronometer;

    // 构造
    ChronometerHandler(MyChronometer timer) {
        chronometer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (chronometer.running) {
            chronometer.updateText(SystemClock.elapsedRealtime());
            chronometer.dispatchTick();
            sendMessageDelayed(Message.obtain(this, 2), 1000);
        }
    }
}
