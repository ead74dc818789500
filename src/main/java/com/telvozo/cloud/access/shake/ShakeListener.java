/*
 * Callback interface that ShakeDetector calls for each shake it accepts.
 */
package com.telvozo.cloud.access.shake;

public interface ShakeListener {
    /**
     * 检测到摇一摇时回调
     */
    void onShake();
}
