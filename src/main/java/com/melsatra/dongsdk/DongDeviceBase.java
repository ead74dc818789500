/*
 * Connects one device's live-view session to the app: native view events arrive through the
 * IMobView sink methods and are posted to a main-thread Handler that calls the registered
 * DongDeviceCallback. Video frames are drawn by a VideoDealWith and, while recording is on, also
 * written to an AVI file. Audio from the device is GSM-decoded and played through the shared
 * AudioTracker. Microphone data comes back through the AudioRecorder callback and is sent to the
 * device. The callback slot and the Handler are static, so every instance shares them, and
 * initDeviceConfig must run before viewCamera because the frame path uses the objects it sets.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;
import com.melsatra.jnisdk.InfoDeviceConnect;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.MobClientSink$IMobViewSink;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.AudioTracker;
import com.melsatra.viewsdk.DealWithAudio;
import com.melsatra.viewsdk.SDOperation;
import com.melsatra.viewsdk.VideoDealWith;
import com.gViewerX.util.AVIContainer;
import com.gViewerX.util.LogUtils;
import com.gViewerX.util.StatFPS;
import com.vigocam.lib.AudioCodec;

import java.io.IOException;

class DongDeviceBase implements MobClientSink$IMobViewSink, AudioRecorder.GsmCoderCallback{
	/**
	 * Static, so all instances share one slot; the constructor and setSink overwrite it, and the
	 * most recent instance to set it receives every posted event.
	 */
	static DongCallback.DongDeviceCallback mSink;
	// The callback this instance last installed in the shared sink.
	private DongCallback.DongDeviceCallback mOwnSink;
	/**
	 * Message codes for the Handler; each one selects a single sink method.
	 */
	private static final int CONNECT_WHAT = 0;
	private static final int AUTHENTICATE_WHAT = 1;
	private static final int VIDEO_SUCCESS_WHAT = 2;
	private static final int VIEW_ERROR_WHAT = 3;
	private static final int TRAFFIC_STATISTICS_WHAT = 4;
	private static final int PLAY_ERROR_WHAT = 5;
	private static final String UPLOAD_KEY = "upload";
	private static final String DOWNLOAD_KEY = "download";
	private DealWithAudio mDWA;
	private int mPlayerBufferSize;
	/**
	 * Runs sink methods on the main looper whatever thread the native callbacks use, and checks
	 * mSink again on delivery because it may have been cleared after the message was posted.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if (mSink == null)
				return;
			switch (msg.what) {
				case CONNECT_WHAT:
					mSink.onConnect(msg.arg1);
					break;
				case AUTHENTICATE_WHAT:
					mSink.onAuthenticate(msg.arg1);
					break;
				case VIDEO_SUCCESS_WHAT:
					mSink.onVideoSucc();
					break;
				case VIEW_ERROR_WHAT:
					mSink.onViewError(msg.arg1);
					break;
				case TRAFFIC_STATISTICS_WHAT:
					// Message has only int arguments, so the two float traffic values travel in a
					// Bundle.
					Bundle b = msg.getData();
					float upload = b.getFloat(UPLOAD_KEY);
					float download = b.getFloat(DOWNLOAD_KEY);
					mSink.onTrafficStatistics(upload, download);
					break;
				case PLAY_ERROR_WHAT:
					mSink.onPlayError(msg.arg1, (String) msg.obj);
					break;
			}
		}
	};

	private Context mContext;
	private SurfaceView mSurfaceView;
	private DeviceInfo mDeviceInfo;
	private AVIContainer mAviContainer;
	private boolean isRecordOn;
	private boolean isVideoSucc;
	private StatFPS mStatFPS;
	private AudioCodec mAudioCodec;
	/**
	 * Reused for every decoded audio packet; onAudioData always writes all 320 bytes of it to the
	 * track.
	 */
	private byte[] mAudioData = new byte[320];
	IMobView mIMobView;
	private boolean mAcousticEchoCanceler;
	/**
	 * Session id of the shared recorder, also given to the echo canceller and the AudioTracker.
	 */
	private final int mSession;
	private boolean mIsWorking;
	private AudioRecorder mAudioRecorder;

	/**
	 * Replaces the shared sink and registers this instance again as the IMobView sink.
	 */
	public void setSink(DongCallback.DongDeviceCallback sink) {
		DongDeviceBase.mSink = sink;
		mOwnSink = sink;
		mIMobView.setSink(this);
	}

	DongDeviceBase(IMobUser mobUser, DongCallback.DongDeviceCallback sink) {
		DongDeviceBase.mSink = sink;
		mOwnSink = sink;
		// With this instance as its sink, the IMobView reports events through the on* methods
		// below.
		mIMobView = new IMobView(mobUser, this);
		mAudioCodec = new AudioCodec();
		mAudioRecorder = AudioRecorder.getInstance();
		mAviContainer = new AVIContainer();
		mStatFPS = new StatFPS();
		// 是否支持回音消除
		mAcousticEchoCanceler = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1&&!DongConfiguration.mStopAcousticEchoCanceler;
		mSession = mAudioRecorder.getSessionID();
		if (mAcousticEchoCanceler) {
			mDWA = new DealWithAudio();
			mDWA.startTheEchoCancellation(mAudioRecorder.getSessionID());
		}
		// 初始化AudioTrack
		AudioTracker.getInstance(mAcousticEchoCanceler,mSession);
		mIsWorking = true;
		LogUtils.i("DongDeviceBase.clazz--->>>construct mAcousticEchoCanceler:" + mAcousticEchoCanceler + ",mSession:" + mSession + ",mPlayerBufferSize:" + mPlayerBufferSize);
	}

	@Override
	protected void finalize(){
        try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
        destroy();
    }

	public void destroy() {
		mIMobView.destroy();
		// Clears the shared sink only if this instance still owns it, so a newer instance keeps
		// its callback. removeCallbacksAndMessages(null) drops every message queued on the static
		// Handler, including messages posted by other instances.
		if (mSink == mOwnSink) {
			mSink = null;
			mHandler.removeCallbacksAndMessages(null);
		}
		mOwnSink = null;
	}

	/**
	 * Sets the mVDM, mDeviceInfo and mSurfaceView fields that onVideoData, getBitmap, openRecord
	 * and stopDevice use. Resetting isVideoSucc makes the next first frame post VIDEO_SUCCESS
	 * again.
	 */
	void initDeviceConfig(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean isSound){
		isVideoSucc = false;
		this.mContext = context;
		this.mDeviceInfo = deviceInfo;
		this.mSurfaceView = surfaceView;
		mVDM = new VideoDealWith(context, surfaceView.getHolder(), isSound);
		mVDM.startRun();
	}

	/**
	 * 取消该设备对实时视频的观看
	 */
	void stopDevice() {
		mVDM.stopRun();
		// Drops frames still queued in mVDM once rendering has stopped.
		mVDM.mInfoMediaDataList.clear();
	}

	/**
	 * 打开手机扬声器，用于与设备对讲
	 */
	void openPhoneSound(){
		try{
			mAudioCodec.open();
			LogUtils.i("DongDeviceBase.clazz--->>>|||||openPhoneSound mAudioTrack.getState()="
					+(AudioTracker.getAudioTrack().getState()));
			AudioTracker.getAudioTrack().play();
		}catch(Exception e){
			e.printStackTrace();
			LogUtils.e("DongDeviceBase.clazz--->>>|||||openPhoneSound error!!!!!!!");
		}
	}
	/**
	 * 关闭手机扬声器
	 */
	void closePhoneSound(){
		LogUtils.e("DongDeviceBase.clazz--->>>|||||closePhoneSound AudioTracker.getAudioTrack().stop()");
		// Also closes the codec that openPhoneSound opened; releaseAudio only stops the track.
		mIsWorking = false;
		mAudioCodec.close();
		AudioTracker.getAudioTrack().stop();
	}

	void releaseAudio(){
		LogUtils.e("DongDeviceBase.clazz--->>>|||||releaseAudio AudioTracker.getAudioTrack().stop()");
		mIsWorking = false;
		AudioTracker.getAudioTrack().stop();
	}
	/**
	 * 开启手机麦克风，为录音做准备
	 */
	void openPhoneMic(){
		// While registered, audioRecord receives microphone frames and forwards them to the
		// device; closePhoneMic removes the registration.
		if(mAudioRecorder != null)
			mAudioRecorder.addCallback(this);
	}
	/**
	 * 关闭手机麦克风
	 */
	void closePhoneMic(){
		if(mAudioRecorder != null)
			mAudioRecorder.deleteCallback(this);
	}
	private VideoDealWith mVDM;

	/**
	 * 得到一份截图
	 * @param is4444
	 * @return
	 */
	Bitmap getBitmap(boolean is4444){
		int[] pixels = mVDM.getpicture();
		// Returns null until a frame size is known or when no picture is available, for example
		// before the first video frame.
		if (mVDM.getAVIheight()==0||mVDM.getAVIwidth()==0||pixels==null) {
			return null;
		}
		return Bitmap.createBitmap(pixels, mVDM.getAVIwidth(), mVDM.getAVIheight(), is4444?Bitmap.Config.ARGB_4444:Bitmap.Config.ARGB_8888);
	}

	/**
	 * 开启录像
	 */
	int openRecord(){
		// Returns 0 on success and -1 when no record path is available or an IOException occurs;
		// any other nonzero openAVI code is returned unchanged.
		int re=0;
		try {
			String recordName = SDOperation.recordAccess(mDeviceInfo.deviceName);
			if (recordName == null) {
				// Uses the context from initDeviceConfig to show the failure.
				Toast.makeText(mContext, "fail openRecord!!!", Toast.LENGTH_SHORT).show();
				return -1;
			}
			re = mAviContainer.openAVI(recordName, mVDM.getAVIwidth(), mVDM.getAVIheight(), mStatFPS.getFPS());
			if (re == 0) {
				isRecordOn = true;
				return re;
			}
		} catch (IOException e) {
			e.printStackTrace();
			re = -1;
		}
		return re;
	}
	/**
	 * 释放回音消除资源
	 */
	void releaseTheEchoCancellation(){
		// mDWA is non-null only when the constructor enabled echo cancellation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1&&mDWA!=null){
			mDWA.release();
		}
	}

	void closeRecord(){
		// Uses the same lock as the frame write in onVideoData, so closeAVI cannot run in the
		// middle of writeFrame.
		synchronized (mAviContainer) {
			isRecordOn = false;
			mAviContainer.closeAVI();
		}
	}

	/**
	 * 开始观看实时视频,该函数调用完成后,sdk开始连接设备,结果会回调
	 * @param channel
	 * @param streamtype
	 * @return 0表示调用成功
	 */
	int viewCamera(int channel, int streamtype) {
		return mIMobView.viewCamera(channel, streamtype);
	}

	@Override
	public void audioRecord(byte[] data) {
		mIMobView.sendAudioData(data, data.length);
	}

	@Override
	public int onConnectInfo(IMobView mobView, InfoDeviceConnect infoDeviceConnect, InfoDeviceConnect infoDeviceConnect2) {
		// Reports only whether a sink is set; the connection details are not forwarded.
		if(mSink == null)
			return -1;
		return 0;
	}

	@Override
	public int onConnect(IMobView mobView, int what, InfoDevConnectSucc infoDevConnectSucc) {
		if (mSink == null)
			return -1;
		// Each native callback returns -1 when no sink is set and 0 after posting its message.
		Message msg = Message.obtain(mHandler, CONNECT_WHAT);
		msg.arg1 = what;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onAuthenticate(IMobView mobView, int what) {
		if (mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
		msg.arg1 = what;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onVideoData(IMobView mobView, InfoMediaData infoMediaData) {
		if (mSink == null)
			return -1;
		// The frame is first drawn at the surface's current size, then appended to the AVI under
		// the lock while recording is on.
		mVDM.updateImageVideo(infoMediaData, mDeviceInfo.deviceName, mSurfaceView.getWidth(), mSurfaceView.getHeight());
		synchronized (mAviContainer) {
			if (isRecordOn)
				mAviContainer.writeFrame(infoMediaData.pRawData, infoMediaData.nRawLen, infoMediaData.nSubSeq == 0);
		}
		// Posts VIDEO_SUCCESS only once per initDeviceConfig, on the first frame.
		if (!isVideoSucc) {
			isVideoSucc = true;
			Message msg = Message.obtain(mHandler, VIDEO_SUCCESS_WHAT);
			mHandler.sendMessage(msg);
		}
		return 0;
	}

	@Override
	public int onAudioData(IMobView mobView, InfoMediaData infoMediaData) {
		if (mSink == null)
			return -1;
		if(AudioTracker.getAudioTrack() != null){
			// Decodes one packet into mAudioData; a failed write is logged and that frame is
			// dropped.
			mAudioCodec.gsmDecode(infoMediaData.pRawData, mAudioData, 1);
			LogUtils.i("DongDeviceBase.clazz--->>>onAudioData state:"+(AudioTracker.getAudioTrack().getState()));
			try {
				AudioTracker.getAudioTrack().write(mAudioData, 0, mAudioData.length);
			}catch (Exception e){
				LogUtils.i("DongDeviceBase.clazz--->>>onAudioData error!!!!!!!!!!!:"+(AudioTracker.getAudioTrack().getState()));
			}
		}
		// Returns 1 whenever a sink is set, even when no track exists.
		return 1;
	}

	@Override
	public int onPlaybackFinished(IMobView mobView) {
		// Playback finished is not forwarded to the sink.
		return 0;
	}

	@Override
	public int onViewError(IMobView mobView, int what) {
		if (mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler, VIEW_ERROR_WHAT);
		msg.arg1 = what;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onTrafficStatistics(IMobView mobView, float upTraffic,
			float downTraffic) {
		if (mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler, TRAFFIC_STATISTICS_WHAT);
		Bundle b = new Bundle();
		// The upload figure goes under UPLOAD_KEY and the download figure under DOWNLOAD_KEY. The
		// handler passes them to the sink in that order.
		b.putFloat(UPLOAD_KEY, upTraffic);
		b.putFloat(DOWNLOAD_KEY, downTraffic);
		msg.setData(b);
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onPlayError(IMobView mobView, int what, String error) {
		if (mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler, PLAY_ERROR_WHAT);
		msg.arg1 = what;
		// The error text travels in obj and is cast back to String in the Handler.
		msg.obj = error;
		mHandler.sendMessage(msg);
		return 0;
	}
}
