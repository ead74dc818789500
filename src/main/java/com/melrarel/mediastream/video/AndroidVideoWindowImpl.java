/*
 * Wraps a SurfaceView as the video window: init() registers for surface callbacks, the surface is
 * stored when it changes and cleared when it is destroyed, and the listener is told each time.
 * release() unregisters and drops the surface.
 */
package com.melrarel.mediastream.video;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The video window handed to the media core: the surface the decoded door-station video is drawn
 * on. It tells its listener when the surface is ready and when it goes.
 */
public class AndroidVideoWindowImpl implements SurfaceHolder.Callback {

	public interface VideoWindowListener {
		void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);
	}

	public SurfaceView mVideoRenderingView;
	public Surface mSurface;
	public VideoWindowListener mListener;

	public AndroidVideoWindowImpl(SurfaceView renderingSurface) {
		mVideoRenderingView = renderingSurface;
	}

	public void setListener(VideoWindowListener listener) {
		mListener = listener;
	}

	public void init() {
		// Until this runs, no surface events reach the listener, so init() must follow
		// construction and setListener.
		mVideoRenderingView.getHolder().addCallback(this);
	}

	public void release() {
		if (mVideoRenderingView != null) {
			mVideoRenderingView.getHolder().removeCallback(this);
		}
		mSurface = null;
	}

	public Surface getSurface() {
		return mSurface;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		synchronized (this) {
			mSurface = holder.getSurface();
		}
		// Readiness is reported from surfaceChanged, not surfaceCreated, so the listener is told
		// again on every size or format change and may receive the same surface several times.
		if (mListener != null) {
			mListener.onVideoRenderingSurfaceReady(this, mVideoRenderingView);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			mSurface = null;
		}
		// The surface field is cleared before the listener hears of the loss.
		if (mListener != null) {
			mListener.onVideoRenderingSurfaceDestroyed(this);
		}
	}
}
