/*
 * Countdown view built on MyChronometer. Each chronometer tick goes to CountdownTickCallback,
 * which shows the remaining seconds as text such as "12s" and decrements them until zero. At zero
 * it stops the timer and notifies the finished listener. The starting count comes from
 * setRemainingSeconds.
 */
package com.telvozo.cloud.dongdong.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CountdownTimer extends MyChronometer {

    // 秒计时监听器
    private OnSecondsTickListener secondsTickListener;

    // 完成监听器
    OnCountdownFinishedListener onFinishedListener;

    // 剩余秒数
    long remainingSeconds;

    // 定时回调
    OnChronometerTickListener tickCallback = new CountdownTickCallback(this);

    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public CountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTickListener(tickCallback);
    }

    /**
     * 设置剩余时间(单位：秒)
     *
     * @param seconds
     */
    public void setRemainingSeconds(long seconds) {
        // A value set while ticking takes effect from the next tick. A negative value keeps being
        // decremented and never triggers completion.
        remainingSeconds = seconds;
    }

    /**
     * 获取剩余时间(单位：秒)
     *
     * @return
     */
    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setOnFinishedListener(OnCountdownFinishedListener listener) {
        this.onFinishedListener = listener;
    }

    public void refreshDisplay() {
        setText(remainingSeconds + "s");
        if (secondsTickListener != null) {
            secondsTickListener.onSecondsTick(remainingSeconds);
        }
    }

}
