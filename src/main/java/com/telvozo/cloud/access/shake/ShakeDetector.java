/*
 * Detects a phone shake from accelerometer readings and calls a ShakeListener. The constructor
 * registers the detector with the sensor service at game rate. Each reading must first pass a 500
 * ms sampling gate. It then counts as a shake if the acceleration magnitude is at least 20 m/s²,
 * and a shake fires the listener at most once per second.
 */
package com.telvozo.cloud.access.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer; // 加速度传感器
    private ShakeListener listener;
    private int shakeCount = 0; // 晃动次数
    private long lastTriggerTime = 0; // 上次触发时间
    private long lastMotionTime = 0; // 上次晃动时间
    private long lastEventTime = 0; // 上次检测时间

    /**
     * Registration happens at once, so readings can arrive before setListener is called, and
     * shakes in that window reach no listener.
     */
    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    /**
     * 注册传感器服务
     */
    public void register() {
        // Without a sensor service or an accelerometer, nothing is registered and no events
        // arrive.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 设置传感器监听
     *
     * @param listener ShakeListener
     */
    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 现在检测时间
        long currentTime = System.currentTimeMillis();
        // lastEventTime moves forward before the magnitude is checked, so even a weak reading
        // blocks the next 500 ms.
        long timeInterval = currentTime - lastEventTime;

        // 单位时间分为500毫秒，在这个时间内都只会检测一次
        if (timeInterval < 500) {
            return;
        }
        lastEventTime = currentTime;

        // 计算两次晃动的间隔时间，如果时间间隔大于一秒，则计数功能清零重来
        long motionInterval = currentTime - lastMotionTime;
        if (motionInterval > 1000) {
            shakeCount = 0;
        }

        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];

        // 加速度矢量的模小于20，则忽略
        double absReferValue = Math.sqrt(
                Math.abs(ax) * Math.abs(ax) + Math.abs(ay) * Math.abs(ay) + Math.abs(az) * Math.abs(az));
        if (absReferValue < 20) {
            return;
        }

        shakeCount++;
        lastMotionTime = currentTime;


        if (shakeCount < 1) {
            return;
        }
        shakeCount = 0;

        // 两次触发的时间间隔如果小于1秒，则忽略
        if (currentTime - lastTriggerTime < 1000) {
            return;
        }
        lastTriggerTime = currentTime;

        // 回调监听，表示触发了晃动事件
        if (listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
