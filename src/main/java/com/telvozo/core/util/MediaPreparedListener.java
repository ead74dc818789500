package com.telvozo.core.util;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer this_audioPlayer;

    MediaPreparedListener(AudioPlayer this_audioPlayer) {
        this.this_audioPlayer = this_audioPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this_audioPlayer.player.start();
    }
}
