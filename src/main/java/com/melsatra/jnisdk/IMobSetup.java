/*
 * Wraps one native setup object, created against an IMobView's handle, and drives it through calls
 * for stream quality, picture and audio settings, device commands, recorded-time queries and
 * playback, Wi-Fi and registration info. Each public method passes the stored handle plus its
 * arguments to the matching native method and returns the native int as is. The on* methods
 * implement the setup sink interface by handing each callback, with its values and lists, to a
 * sink that setSink can replace at any time. The handle must be created before any call and lives
 * until destroy or finalization.
 */
package com.melsatra.jnisdk;

import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink$IMobSetupSink{
	
	
	/**
	 * Zero marks no native setup; it is set in the constructor from nativeCreateSetup and cleared
	 * by destroy.
	 */
	private int mHandle = 0;
	/**
	 * Receiver for every forwarded callback; it may be null, in which case callbacks return -1.
	 */
	private MobClientSink$IMobSetupSink mNativeSink;

	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Because destroy only acts on a non-zero handle and then zeroes it, finalizing an already
		// destroyed object does not release the native setup twice.
		destroy();
	}

	private native int nativeCreateSetup(int hView);
	private native int nativeDestroySetup(int handle);
	private native int nativeRealtimePlayWithChannelId(int handle, int id, int codeStream);
	private native int nativeGetQuality(int handle, int quality);
	private native int nativeSetQuality(int handle, int quality, int type);
	private native int nativeGetBCHS(int handle);
	private native int nativeSetBCHS(int handle, int brightness, int contrast, int hue,int saturation);
	private native int nativeGetAudioQuality(int handle);
	private native int nativeSetAudioQuality(int handle,short quality, short type);
	private native int nativeSystemCommand( int handle, short command, int port);
	private native int nativeSetPassword( int handle, String oldStr, String newStr);
	private native int nativeSetDeviceName( int handle, String name);
	private native int nativeDOControl( int handle);
	private native int nativeGetDayInfo( int handle);
	private native int nativeGetHourInfo( int handle, int day);
	private native int nativeGetMinuteInfo( int handle, int day, int hour);
	private native int nativePlaybackPlay( int handle, int udtTime);
	private native int nativePause( int handle);
	private native int nativeSeek( int handle, int time);
	private native int nativeResume( int handle);
	private native int nativePlayMotion( int handle, int time);
	private native int nativePlaySpeed( int handle, byte speed);
	private native int nativeStop( int handle, int udtTime);
	private native int nativeGetWifiList( int handle);
	private native int nativeSetPlatformWifi( int handle, String ssid, String password, String key, String encryption);
	private native int nativeForgetPlatformWifi( int handle, String ssid, String key, String encryption);
	private native int nativeSetDeviceAP( int handle, String ssid, String password);
	private native int nativeGetDeviceInfo( int handle);
	private native int nativeGetRegisterInfo( int handle);
	private native int nativeSetRegisterInfo( int handle, String info);

	public IMobSetup(IMobView hSnapshotView, MobClientSink$IMobSetupSink sink) {
		mNativeSink = sink;
		// hSnapshotView must be non-null, since its mHandle field is read here for the log and
		// again for nativeCreateSetup; a null view throws NullPointerException before any native
		// object is made.
		LogUtils.i("IMobSetup.clazz--->>>construct IMobView.mHandle "+hSnapshotView.mHandle);
		mHandle = nativeCreateSetup(hSnapshotView.mHandle);
	}
	
	public void setSink(MobClientSink$IMobSetupSink sink) {
		mNativeSink = sink;
	}
	
	public void destroy() {
		// The zero check lets destroy be called more than once, including by finalize after an
		// explicit call.
		if (mHandle != 0) {
			nativeDestroySetup(mHandle);
			mHandle = 0;
		}
	}
	
	public int realtimePlayWithChannelId(int id, int channelStream) {
		LogUtils.i("IMobSetup.clazz--->>>realtimePlayWithChannelId type:"+id+",channelId:"+channelStream);
		// id and channelStream are passed unchanged, in that order, as the native id and
		// codeStream arguments.
		return nativeRealtimePlayWithChannelId(mHandle, id, channelStream);
	}
	
	public int getQuality(int type) {
		return nativeGetQuality(mHandle, type);
	}
	
	public int setQuality(int quality, int type) {
		return nativeSetQuality(mHandle, quality, type);
	}
	
	public int getBCHS() {
		return nativeGetBCHS(mHandle);
	}
	
	public int setBCHS(int brightness, int contrast, int hue,int saturation) {
		return nativeSetBCHS(mHandle, brightness,  contrast,  hue, saturation);
	}
	
	public int getAudioQuality() {
		return nativeGetAudioQuality(mHandle);
	}
	
	public int setAudioQuality(short type, short quality) {
		// Arguments reach the native call in the order received: type goes into the first short
		// slot and quality into the second.
		return nativeSetAudioQuality(mHandle, type, quality);
	}
	
	public int systemCommand( short command, int id) {
		// The id argument fills the native port parameter.
		return nativeSystemCommand( mHandle, command, id);
	}
	
	public int setPassword( String oldStr, String newStr) {
		return nativeSetPassword( mHandle, oldStr, newStr);
	}
	
	public int setDeviceName( String name) {
		return nativeSetDeviceName( mHandle, name);
	}
	
	public int doControl() {
		return nativeDOControl( mHandle);
	}
	
	public int getDayInfo() {
		// The queries narrow step by step: getHourInfo takes a day and getMinuteInfo a day plus an
		// hour; the matching onGetDayInfo, onGetHourInfo and onGetMinuteInfo callbacks carry those
		// keys back with Integer or Byte lists.
		return nativeGetDayInfo( mHandle);
	}
	
	public int getHourInfo( int day) {
		return nativeGetHourInfo( mHandle, day);
	}
	
	public int getMinuteInfo( int day, int hour) {
		return nativeGetMinuteInfo( mHandle, day, hour);
	}
	
	public int playbackPlay( int udtTime) {
		// udtTime is an int time value, the same type taken by seek, playMotion and stop;
		// playSpeed instead takes a byte.
		return nativePlaybackPlay( mHandle, udtTime);
	}
	
	public int pause() {
		return nativePause( mHandle);
	}
	
	public int seek( int udtTime) {
		return nativeSeek( mHandle, udtTime);
	}
	
	public int resume() {
		return nativeResume( mHandle);
	}
	
	public int playMotion( int udtTime) {
		return nativePlayMotion( mHandle, udtTime);
	}
	
	public int playSpeed( byte speed) {
		return nativePlaySpeed( mHandle, speed);
	}
	
	public int stop( int udtTime) {
		return nativeStop( mHandle, udtTime);
	}
	
	public int getWifiList() { 
		return nativeGetWifiList( mHandle);
	}
	
	public int setPlatformWifi( String ssid, String password, String key, String encryption) {
		// All four strings are passed straight through; forgetPlatformWifi takes the same fields
		// without the password.
		return nativeSetPlatformWifi( mHandle, ssid, password, key, encryption);
	}
	
	public int forgetPlatformWifi( String ssid, String key, String encryption) {
		return nativeForgetPlatformWifi( mHandle, ssid, key, encryption);
	}
	
	public int setDeviceAP( String ssid, String password) {
		return nativeSetDeviceAP( mHandle, ssid, password);
	}
	
	public int getDeviceInfo() {
		return nativeGetDeviceInfo( mHandle);
	}
	
	public int getRegisterInfo() {
		return nativeGetRegisterInfo( mHandle);
	}
	
	public int setRegisterInfo(String info) {
		return nativeSetRegisterInfo( mHandle, info);
	}

	@Override
	public int onGetQuality(IMobSetup setup, int codeStream, int quality) {
		// Returning -1 when no sink is set is the rule for this and every callback below, so a
		// missing receiver never throws.
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetQuality(setup, codeStream, quality);
	}
	
	@Override
	public int onGetBCHS(IMobSetup setup, int brightness, int contrast, int hue, int saturation) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetBCHS(setup, brightness, contrast, hue, saturation);
	}
	
	@Override
	public int onGetAudioQuality(IMobSetup setup, short code, short type) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetAudioQuality(setup, code, type);
	}
	
	@Override
	public int onGetDayInfo(IMobSetup setup, ArrayList<Integer> dayList) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetDayInfo(setup, dayList);
	}
	
	@Override
	public int onGetHourInfo(IMobSetup setup, int day,ArrayList<Byte> hourList) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetHourInfo(setup, day, hourList);
	}
	
	@Override
	public int onGetMinuteInfo(IMobSetup setup, int day, int hour, ArrayList<Byte> minuteList) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetMinuteInfo(setup, day, hour, minuteList);
	}
	
	@Override
	public int onSetupError(IMobSetup setup, int code) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onSetupError(setup, code);
	}

	@Override
	public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> wiFiContentList){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onWifiList(setup, wiFiContentList);
	}
	
	@Override
	public int onSetPlatformWifi(IMobSetup setup, int code){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onSetPlatformWifi(setup, code);
	}
	
	@Override
	public int onForgetPlatformWifi(IMobSetup setup, int code){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onForgetPlatformWifi(setup, code);
	}
	
	@Override
	public int onSetAP(IMobSetup setup, int code){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onSetAP(setup, code);
	}
	
	@Override 
	public int onDeviceInfo(IMobSetup setup, InfoDevice deviceInfo){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onDeviceInfo(setup, deviceInfo);
	}
	
	@Override
	public int onGetRegisterInfo(IMobSetup setup, String str){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onGetRegisterInfo(setup, str);
	}
	
	@Override
	public int onSetRegisterInfo(IMobSetup setup, int code){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onSetRegisterInfo(setup, code);
	}
	
	@Override
	public int onOpenDo(IMobSetup setup, int code){
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onOpenDo(setup, code);
	}
	
}
