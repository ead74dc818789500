/*
 * Plays one sound at a time through a single MediaPlayer held by a lazily created singleton. play
 * stops and releases any current player, builds a fresh one and prepares it asynchronously.
 * MediaPreparedListener then starts playback, and MediaErrorListener logs and releases on errors.
 */
package com.telvozo.core.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

public class AudioPlayer {
    private final String tag = "AudioPlayer";
    /**
     * Null until play runs and again after stop; package-visible so that MediaPreparedListener can
     * start it.
     */
    MediaPlayer player;

    private static AudioPlayer instance;

    /**
     * 获取单例
     */
    public final synchronized static AudioPlayer getInstance() {
        if (null == instance) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private void preparePlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaErrorListener(this));
        }
    }

    public void play(Context context, final String uri, int type,
                     boolean isLooping) {
        try {
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            Uri myUri = Uri.parse(uri);
            stop();

            preparePlayer();
            player.setDataSource(context, myUri);
            // type is an AudioManager stream constant, and it must be set before preparation.
            player.setAudioStreamType(type);

            player.setLooping(isLooping);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPreparedListener(this));
        } catch (Exception e) {
            AppLog.error2(tag, "start Exception:" + e.toString());
        }
    }

    public void stop() {
        try {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.stop();
            }
            // Releasing and nulling forces the next play to build a new player with fresh
            // listeners.
            player.release();
            player = null;
        } catch (Exception e) {
            AppLog.error2(tag, "stop() Exception:" + e.getMessage());
        }
    }
}
