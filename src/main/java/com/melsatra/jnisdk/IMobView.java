/*
 * Wraps one native view object, created from the handle of an IMobUser, with camera viewing and
 * audio sending forwarded to native code. It relays view callbacks to a replaceable sink,
 * returning -1 when none is set. destroy releases the native view once and zeroes its handle, and
 * finalize also calls it.
 */
package com.melsatra.jnisdk;

import com.gViewerX.util.LogUtils;

public class IMobView implements MobClientSink$IMobViewSink {
	
	/**
	 * Native view handle; zero means none exists or it has been released.
	 */
	int mHandle = 0;
	private MobClientSink$IMobViewSink mNativeSink = null;
	
	/**
	 * mobUser must not be null, because its handle is logged and then passed to nativeCreateView.
	 * Whatever value mobUser.mHandle holds at that moment is used, including 0 after that user's
	 * destroy.
	 */
	public IMobView(IMobUser mobUser, MobClientSink$IMobViewSink sink) {
		mNativeSink = sink;
		LogUtils.i("IMobView.clazz--->>>construct iMobUser.mHandle:"+mobUser.mHandle);
		this.mHandle = nativeCreateView(mobUser.mHandle);
	}
	
	public void setSink(MobClientSink$IMobViewSink nativeSink) {
		this.mNativeSink = nativeSink;
	}
	
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		destroy();
	}
	
	/**
	 * Zeroing the handle keeps a second destroy, such as the one from finalize, from releasing the
	 * native view again.
	 */
	public void destroy(){
		if(mHandle != 0) {
			nativeDestroyView(mHandle);
			mHandle = 0;
		}
	}
	
	public int viewCamera(int devid, int nChannel) {
		return nativeViewCamera(mHandle, devid, nChannel);
	}
	
	/**
	 * The array and a separate length are both passed to native code, and the length is not
	 * checked against the array here.
	 */
	public int sendAudioData(byte[] audioData,int arrayLenth) {
		return nativeSendAudioData(mHandle, audioData, arrayLenth);
	}
	
	private native int nativeCreateView(int handle);
	private native int nativeDestroyView(int nHandle);
	private native int nativeViewCamera(int nHandle, int devid, int nChannel);
	private native int nativeSendAudioData(int nHandle, byte[] audioData, int arrayLenth);

	/**
	 * Each callback below returns -1 without a sink, or the sink's result otherwise.
	 */
	@Override
	public int onConnectInfo(IMobView iMobView, InfoDeviceConnect playback, InfoDeviceConnect monitor) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onConnectInfo(iMobView, playback, monitor);
	}

	@Override
	public int onConnect(IMobView iMobView, int nResult,InfoDevConnectSucc infoDevConnect) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onConnect(iMobView, nResult, infoDevConnect);
	}

	@Override
	public int onAuthenticate(IMobView iMobView, int nResult) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onAuthenticate(iMobView, nResult);
	}

	@Override
	public int onVideoData(IMobView iMobView,
			InfoMediaData infoMediaData) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onVideoData(iMobView, infoMediaData);
	}

	@Override
	public int onAudioData(IMobView iMobView,
			InfoMediaData infoMediaData) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onAudioData(iMobView, infoMediaData);
	}

	@Override
	public int onPlaybackFinished(IMobView iMobView) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onPlaybackFinished(iMobView);
	}

	@Override
	public int onViewError(IMobView iMobView, int errCode) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onViewError(iMobView, errCode);
	}

	@Override
	public int onTrafficStatistics(IMobView iMobView, float upTraffic, float downTraffic) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onTrafficStatistics(iMobView, upTraffic, downTraffic);
	}

	@Override
	public int onPlayError(IMobView iMobView, int nPlayID, String ErrMsg) {
		if(mNativeSink == null)  { return -1;}
		return mNativeSink.onPlayError(iMobView, nPlayID, ErrMsg);
	}

}
