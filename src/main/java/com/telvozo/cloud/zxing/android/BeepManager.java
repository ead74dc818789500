/*
 * Owns one MediaPlayer for the scan beep. prepare builds it once while beeping is enabled,
 * playBeepSoundAndVibrate replays it, and close releases it. prepare must therefore come before
 * any beep can sound. The setters only change the flags, so turning the beep on after prepare
 * needs another prepare call to build the player.
 */
package com.telvozo.cloud.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;

/**
 * Plays the beep sound and vibrates after a successful scan, each only when enabled.
 */
public final class BeepManager {

    private static final String TAG = "BeepManager";
    /**
     * Player volume on the 0 to 1 scale, applied to both channels.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep = true;
    private boolean vibrate = true;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public synchronized void prepare() {
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream the beep plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    private MediaPlayer buildMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is closed once the data source is set, even if setDataSource
                // throws.
                file.close();
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            player.prepare();
            return player;
        } catch (Exception e) {
            AppLog.warn(TAG, "beep sound not available", e);
            player.release();
            return null;
        }
    }

    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
