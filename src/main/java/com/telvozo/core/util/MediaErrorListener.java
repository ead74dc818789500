/*
 * Logs MediaPlayer errors and releases the failed player.
 */
package com.telvozo.core.util;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer audioPlayer;

    MediaErrorListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AppLog.error2("AudioPlayer", "MediaPlayer onError what=" + what + ";extra=" + extra);
        mediaPlayer.release();
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call an
        // OnCompletionListener if one is set.
        return false;
    }
}
