/*
 * Probes microphone access by opening a real AudioRecord at 8000 Hz, mono, 16-bit PCM, then
 * starting and stopping it. Any exception during the probe is reported as false. Below API level M
 * no probe runs and the result is true.
 */
package com.telvozo.core.util;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 录音权限检测工具类
 *
 */

public class RecordPermissionChecker extends ContextCompat {
    private static String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static boolean canRecordAudio() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int audioMinBuffer = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, audioMinBuffer);

                // finally releases the recorder even when startRecording throws, so the microphone
                // is not held after a failed probe. startRecording throws IllegalStateException on
                // a recorder that did not initialize, which routes that case to false.
                try {
                    audioRecord.startRecording();
                    audioRecord.stop();
                } finally {
                    audioRecord.release();
                }
            } catch (Exception e) {
                //此处直接return false
                return false;
            }
        }

        return true;
    }
}
