/*
 * Starts playback when asynchronous preparation completes, using the player in the AudioPlayer
 * field rather than the callback argument.
 */
package com.telvozo.core.util;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer audioPlayer;

    MediaPreparedListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        audioPlayer.player.start();
    }
}
