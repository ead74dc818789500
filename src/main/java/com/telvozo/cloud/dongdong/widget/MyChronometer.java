/*
 * Shows the time elapsed since base as mm:ss in a TextView. start posts message 2 to a
 * ChronometerHandler that holds this view, and stop removes pending ones. The running flag keeps a
 * second start from posting a second message. updateText and dispatchTick are package-level hooks,
 * and detaching from the window stops the count.
 */
package com.telvozo.cloud.dongdong.widget;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * @ClassName: MyChronometer
 * @Description: 计时器：每秒刷新一次显示并回调监听器
 */
public class MyChronometer extends TextView {

    // 计时起点(elapsedRealtime)
    long base;

    // 是否正在计时
    boolean running;

    private OnChronometerTickListener onTickListener;

    private ChronometerHandler handler = new ChronometerHandler(this);

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default base is creation time, so a view started without setBase counts from when it
        // was made.
        base = SystemClock.elapsedRealtime();
    }

    public void setBase(long base) {
        this.base = base;
        // Refreshes the text at once, so a new base shows even while the view is not running.
        updateText(SystemClock.elapsedRealtime());
    }

    public void setBaseTime(long base) {
        setBase(base);
    }

    public long getBase() {
        return base;
    }

    public void setOnTickListener(OnChronometerTickListener listener) {
        this.onTickListener = listener;
    }

    public void start() {
        // Without this check, each start would post another message 2.
        if (!running) {
            running = true;
            handler.sendMessage(Message.obtain(handler, 2));
        }
    }

    public void startCounting() {
        start();
    }

    public void stop() {
        running = false;
        // Clears running and any queued message 2, so counting halts; the text keeps its last
        // value.
        handler.removeMessages(2);
    }

    // 显示已计时的时间 mm:ss
    void updateText(long now) {
        // Example: base 10000 and now 85500 give 75 seconds, shown as 01:15. A base in the future
        // gives 00:00. Minutes are not wrapped, so 3600 seconds shows 60:00.
        long seconds = Math.max(0, (now - base) / 1000);
        setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    void dispatchTick() {
        if (onTickListener != null) {
            onTickListener.onChronometerTick(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
