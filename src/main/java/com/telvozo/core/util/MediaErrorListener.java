package com.telvozo.core.util;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer this_audioPlayer;

    MediaErrorListener(AudioPlayer this_audioPlayer) {
        this.this_audioPlayer = this_audioPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AppLog.error2("AudioPlayer", "MediaPlayer onError what=" + what + ";extra=" + extra);
        mediaPlayer.release();
        return false;
    }
}
