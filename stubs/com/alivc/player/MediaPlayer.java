// Stand-in for the Aliyun player 3.x interface com.alivc.player.MediaPlayer: the calls and listener types the app uses.
package com.alivc.player;

import android.graphics.Bitmap;

public interface MediaPlayer {

	interface MediaPlayerPreparedListener {
		void onPrepared();
	}

	interface MediaPlayerCompletedListener {
		void onCompleted();
	}

	interface MediaPlayerErrorListener {
		void onError(int code, String msg);
	}

	interface MediaPlayerFrameInfoListener {
		void onFrameInfoListener();
	}

	interface MediaPlayerSeekCompleteListener {
		void onSeekCompleted();
	}

	interface MediaPlayerStoppedListener {
		void onStopped();
	}

	void prepareAndPlay(String url);

	void stop();

	void destroy();

	boolean isPlaying();

	Bitmap snapShot();
}
