// Stand-in for the Aliyun player 3.x com.alivc.player.AliVcMediaPlayer: plays a stream URL with android.media.MediaPlayer
// onto the given SurfaceView and reports through the Aliyun listener types.
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;

public class AliVcMediaPlayer implements MediaPlayer {
	private static final String TAG = "AliVcMediaPlayer";
	private static Context appContext;

	private final SurfaceView surfaceView;
	private android.media.MediaPlayer player;
	private String url;
	private boolean prepared;

	private MediaPlayerPreparedListener preparedListener;
	private MediaPlayerCompletedListener completedListener;
	private MediaPlayerErrorListener errorListener;
	private MediaPlayerFrameInfoListener frameInfoListener;
	private MediaPlayerSeekCompleteListener seekCompleteListener;
	private MediaPlayerStoppedListener stoppedListener;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	public void setPreparedListener(MediaPlayerPreparedListener listener) {
		preparedListener = listener;
	}

	public void setCompletedListener(MediaPlayerCompletedListener listener) {
		completedListener = listener;
	}

	public void setErrorListener(MediaPlayerErrorListener listener) {
		errorListener = listener;
	}

	public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
		frameInfoListener = listener;
	}

	public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
		seekCompleteListener = listener;
	}

	public void setStoppedListener(MediaPlayerStoppedListener listener) {
		stoppedListener = listener;
	}

	@Override
	public void prepareAndPlay(String url) {
		VcPlayerLog.d(TAG, "prepareAndPlay " + url);
		release();
		this.url = url;
		prepared = false;
		player = new android.media.MediaPlayer();
		try {
			player.setDataSource(url);
			SurfaceHolder holder = surfaceView != null ? surfaceView.getHolder() : null;
			if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
				player.setDisplay(holder);
			}
			player.setOnPreparedListener(mp -> {
				prepared = true;
				mp.start();
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
			});
			player.setOnInfoListener((mp, what, extra) -> {
				if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && frameInfoListener != null) {
					frameInfoListener.onFrameInfoListener();
				}
				return false;
			});
			player.setOnCompletionListener(mp -> {
				if (completedListener != null) {
					completedListener.onCompleted();
				}
			});
			player.setOnSeekCompleteListener(mp -> {
				if (seekCompleteListener != null) {
					seekCompleteListener.onSeekCompleted();
				}
			});
			player.setOnErrorListener((mp, what, extra) -> {
				if (errorListener != null) {
					errorListener.onError(what, "play error " + what + "/" + extra);
				}
				return true;
			});
			player.prepareAsync();
		} catch (Exception e) {
			if (errorListener != null) {
				errorListener.onError(-1, String.valueOf(e.getMessage()));
			}
		}
	}

	@Override
	public void stop() {
		release();
		if (stoppedListener != null) {
			stoppedListener.onStopped();
		}
	}

	@Override
	public void destroy() {
		release();
	}

	@Override
	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	@Override
	public Bitmap snapShot() {
		if (player == null || url == null) {
			return null;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(url, new HashMap<String, String>());
			long positionUs = prepared ? player.getCurrentPosition() * 1000L : 0L;
			return retriever.getFrameAtTime(positionUs);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
	}
}
