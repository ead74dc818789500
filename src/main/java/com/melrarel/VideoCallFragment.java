/*
 * Shows call video inside a fragment by wrapping the layout's SurfaceView in an
 * AndroidVideoWindowImpl. onCreateView builds and initializes that window and hooks touch
 * handling; onResume hands the window to the LinphoneCore and onPause takes it away, both while
 * holding the window object's lock, and onDestroy releases it. When getLc returns null, before the
 * manager starts or after it is destroyed, the core step is simply skipped.
 */
package com.melrarel;

import app.listener.SurfaceViewTouchListener;
import app.listener.VideoCallWindowListener;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.intercom.R;
import com.melrarel.core.LinphoneCore;
import com.melrarel.mediastream.video.AndroidVideoWindowImpl;

public class VideoCallFragment extends Fragment{
	public static final String TAG = VideoCallFragment.class.getSimpleName();
	public VideoCallFragment$OnSurfaceViewClickListener mOnSurfaceViewClickListener;
	public SurfaceView mVideoView;
	public AndroidVideoWindowImpl androidVideoWindowImpl;
	/**
	 * 把video放到后面，把preview放到顶部并作为媒体叠加层
	 */
	private void fixZOrder(SurfaceView video, SurfaceView preview) {
		video.setZOrderOnTop(false);
		preview.setZOrderOnTop(true);
		preview.setZOrderMediaOverlay(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/**
		 * 获取video.xml视图
		 */
		View view = inflater.inflate(R.layout.video,
				container,
				false);
		/**
		 * 获取视频显示控件
		 */
		mVideoView = (SurfaceView) view.findViewById(R.id.videoSurface);
		// The window wraps the same view that gets the touch listener below, so rendering and
		// touch share one surface.
		androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView);
		androidVideoWindowImpl.setListener(new VideoCallWindowListener(this));

		androidVideoWindowImpl.init();
		mVideoView.setOnTouchListener(new SurfaceViewTouchListener(this));


		return view;
	}

	@Override
	public void onDestroy() {
		if (mVideoView != null) {
			mVideoView.setOnTouchListener(null);
			mVideoView = null;
		}
		if (androidVideoWindowImpl != null) {
			// onPause runs before onDestroy in the fragment lifecycle, so the window is already
			// detached from the core when it is released here.
			androidVideoWindowImpl.release();
			androidVideoWindowImpl = null;
		}

		super.onDestroy();
	}
	@Override
	public void onPause() {
		if (androidVideoWindowImpl != null) {
			// Locking the window object keeps this detach from interleaving with the reattach in
			// onResume, which takes the same lock.
			synchronized (androidVideoWindowImpl) {
				/**
				 * 清除LinphoneCore的视频窗口
				 */
				LinphoneCore lc = LinphoneManager.getLc();
				if(lc != null) {
					lc.setVideoWindow(null);
				}
			}
		}
		// The cast requires the layout's videoSurface to be a GLSurfaceView; pausing it stops its
		// rendering thread.
		if (mVideoView != null) {
			((GLSurfaceView) mVideoView).onPause();
		}

		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();

		// The order is the reverse of onPause: super first, then the surface resumes, then the
		// window goes back to the core.
		if (mVideoView != null) {
			((GLSurfaceView) mVideoView).onResume();
		}
		if (androidVideoWindowImpl != null) {
			synchronized (androidVideoWindowImpl) {
				/**
				 * 重新把androidVideoWindowImpl设置为LinphoneCore的视频窗口
				 */
				LinphoneCore lc = LinphoneManager.getLc();
				if(lc != null){
					lc.setVideoWindow(androidVideoWindowImpl);
				}
			}
		}
	}
	public void setOnSurfaceViewClickListener(VideoCallFragment$OnSurfaceViewClickListener listener){
		mOnSurfaceViewClickListener = listener;
	}
}
