/*
 * Attaches the platform acoustic echo canceler to an audio session and frees it again;
 * startTheEchoCancellation and release share the one canceler field.
 */
package com.melsatra.viewsdk;

import android.media.audiofx.AcousticEchoCanceler;

import com.gViewerX.util.LogUtils;

/**
 * Turns on the platform echo canceler for the recorder's audio session.
 */
public class DealWithAudio {
    private AcousticEchoCanceler mCanceler;

    public boolean startTheEchoCancellation(int audioSession) {
        if (!AcousticEchoCanceler.isAvailable()) {
            LogUtils.i("DealWithAudio.clazz--->>>AcousticEchoCanceler not available");
            return false;
        }
        mCanceler = AcousticEchoCanceler.create(audioSession);
        if (mCanceler == null) {
            return false;
        }
        mCanceler.setEnabled(true);
        // Reports whether the effect really turned on, not just that it was created.
        return mCanceler.getEnabled();
    }

    public void release() {
        if (mCanceler != null) {
            mCanceler.setEnabled(false);
            mCanceler.release();
            mCanceler = null;
        }
    }
}
