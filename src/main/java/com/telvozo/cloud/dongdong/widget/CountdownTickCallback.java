/*
 * Counts a CountdownTimer down by one per tick and stops it at zero. Starting from 3, the ticks
 * show 3s, 2s, 1s and then 0s, at which point the timer stops and the finished listener fires.
 */
package com.telvozo.cloud.dongdong.widget;

/**
 * @ClassName: CountdownTickCallback
 * @Description: 倒计时回调
 */
class CountdownTickCallback implements OnChronometerTickListener {

    final CountdownTimer timer;

    CountdownTickCallback(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onChronometerTick(MyChronometer chronometer) {
        // 刷新显示
        timer.refreshDisplay();
        if (timer.remainingSeconds == 0) {
            timer.stop();
            if (timer.onFinishedListener != null) {
                timer.onFinishedListener.onTimeComplete();
            }
        } else {
            timer.remainingSeconds--;
        }
    }
}
