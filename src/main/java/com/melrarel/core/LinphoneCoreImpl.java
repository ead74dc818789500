/*
 * Wraps a native call engine behind the LinphoneCore interface: the constructor obtains a handle
 * from newLinphoneCore, and every native method then receives that handle in nativePtr. Most
 * public methods synchronize on the instance, and several first call isValid so they fail once
 * destroy has zeroed the handle. Speaker routing works only after setContext has filled mContext
 * and mAudioManager. The intercom audio, video and snapshot methods hand their arguments straight
 * to the telvozo native functions, while setDisplayData encodes a raw frame to a JPEG file in
 * Java.
 */
package com.melrarel.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LinphoneCoreImpl implements LinphoneCore {
	/**
	 * Kept on the Java side and also passed to newLinphoneCore.
	 */
	public final LinphoneCoreListener mListener;
	public static final String TAG = "LinphoneCoreImpl";
	/**
	 * Native handle; 0 marks a destroyed core, which isValid rejects.
	 */
	public long nativePtr=0;
	
	/**
	 * Stays null until setContext runs, and until then routeAudioToSpeakerHelper returns without
	 * routing.
	 */
	public Context mContext = null;
	public AudioManager mAudioManager = null;	

	/**
	 * Logs and returns false when setContext has not been called yet.
	 */
	private boolean contextInitialized(){
		if (mContext==null) {
			Log.e(TAG,"Context of LinphoneCore has not been initialized, call setContext() after creating LinphoneCore.");
			return false;
		}
		return true;
	}
	/**
	 * Unlike the other constructor, this one neither loads the telvozo library nor calls
	 * telvozoInit.
	 */
	public LinphoneCoreImpl(LinphoneCoreListener listener) {
		mListener=listener;
		nativePtr=newLinphoneCore(listener,null,null,null);
	}
	public LinphoneCoreImpl(LinphoneCoreListener listener,File userConfig,File factoryConfig,Object userdata) throws IOException {
		mListener=listener;
		// Both paths are resolved before the native call, so an IOException from getCanonicalPath
		// escapes the constructor without newLinphoneCore ever running; a null file is passed on
		// as a null path.
		nativePtr=newLinphoneCore(listener,userConfig==null?null:userConfig.getCanonicalPath(),factoryConfig!=null?factoryConfig.getCanonicalPath():null,userdata);
		try {
			Log.w(TAG, "loadLibrary telvozo");
			// If loading or telvozoInit fails, the error is only logged and construction still
			// succeeds.
			System.loadLibrary("telvozo");
			telvozoInit(nativePtr);
		}catch(Throwable e) {
			Log.w(TAG,"Unable to load library lib telvozo");
		}
	}
	/**
	 * isValid runs first, so a second destroy throws. telvozoExit runs before delete frees the
	 * handle, and zeroing the handle afterwards makes later guarded calls fail.
	 */
	@Override
	public synchronized void destroy() {
		isValid();
		telvozoExit();
		delete(nativePtr);
		nativePtr=0;
	}
	/**
	 * Does nothing, so in this class the native core is released only through destroy.
	 */
	@Override
	public void finalize() {
	}
	/**
	 * Throws a RuntimeException when the handle is 0.
	 */
	private void isValid() {
		if (nativePtr==0) {
			throw new RuntimeException("object already destroyed");
		} 
	}
	
	

	@Override 
	public synchronized void acceptCall(LinphoneCall call) {
		isValid();
	}
	@Override
	public synchronized LinphoneCall getCurrentCall() {
		isValid();
		// The native result is cast without a null check, so a null result is returned as null.
		return (LinphoneCall)getCurrentCall(nativePtr);
	}
	@Override
	public synchronized LinphoneCall[] getCalls() {
		// The count is read once and sizes the array; each entry is then fetched by index 0..nb-1
		// and cast to LinphoneCall.
		int nb = getCallsNb(nativePtr);
		LinphoneCall[] result = new LinphoneCall[nb];
		for (int i = 0; i < nb; i++) {
			Object call = getCall(nativePtr, i);
			result[i] = (LinphoneCall) call;
		}
		return result;
	}
	@Override
	public synchronized int getCallsNb() {
		return getCallsNb(nativePtr);
	}
	@Override
	public synchronized boolean isIncall() {
		isValid();
		return isInCall(nativePtr);
	}
	
	@Override
	public synchronized void muteMic(boolean isMuted) {
		muteMic(nativePtr,isMuted);
	}
	

	@Override
	public void setContext(Object context) {
		mContext = (Context) context;
		// The argument must be an android Context or the cast throws; the AudioManager is cached
		// for later speaker routing.
		mAudioManager= ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE));
	}
	
	public void routeAudioToSpeakerHelper(boolean speakerOn) {
		if(!contextInitialized()) return;
		mAudioManager.setSpeakerphoneOn(speakerOn);
	}

	@Override
	public void enableSpeaker(boolean enable) {
		// getCurrentCall runs isValid, so this method throws after destroy even though routing
		// uses only the cached AudioManager.
		LinphoneCall call = getCurrentCall();
		if (call == null) { 
			routeAudioToSpeakerHelper(enable);
		} else {
			routeAudioToSpeakerHelper(enable);
		}
	}

	
	private native boolean isInCall(long nativePtr);
	private native long newLinphoneCore(LinphoneCoreListener id,String config, String factoryConfig,Object u);

	private native void iterate(long nativePtr);
	private native void setVideoWindowId(long nativePtr, Object windowId);
	private native void setPreviewWindowId(long nativePtr, Object windowId);
	private native void delete(long nativePtr);
	private native void acceptCall(long nativePtr,long call_ptr);	 
	private native Object getCurrentCall(long nativePtr);
	private native Object getCall(long nativePtr, int position);
	private native int getCallsNb(long nativePtr);
	private native void terminateAllCalls(long nativePtr);
	private native void terminateCall(long nativePtr, long call);
	private native void muteMic(long nativePtr, boolean isMuted);
	private native void setPreferredVideoSize(long mNativePtr, int width2,
			int height2);
	private native void enableVideo(long nativePtr, boolean vcap, boolean display);
	private native String getVersion(long nativePtr);
	
	@Override
	public synchronized void enableVideo(boolean captureEnabled, boolean displayEnabled) {
		enableVideo(nativePtr, captureEnabled, displayEnabled);		
	}
	
	@Override
	public synchronized void setVideoWindow(Object wid) {
		setVideoWindowId(nativePtr,wid);
	}
	
	@Override
	public synchronized void setPreviewWindow(Object wid) {
		setPreviewWindowId(nativePtr,wid);
	}
	
	@Override
	public synchronized void  terminateAllCalls() {
		terminateAllCalls(nativePtr);
	}

	@Override
	public synchronized void terminateCall(LinphoneCall call) {
		isValid();
	}
	
	private long getCallPtr(LinphoneCall call){
		// Only accepts LinphoneCallImpl instances; any other LinphoneCall implementation causes a
		// ClassCastException.
		return ((LinphoneCallImpl) call).nativePtr;
	}

	private native void telvozoInit(long nativePtr);
	private native void telvozoExit();
	private native boolean telvozoIntercomAudioStart(String callType);
	private native boolean telvozoIntercomAudioStart1(String in_ip, int in_port, int out_port);
	private native int telvozoIntercomGetAudioData(long nativePtr, byte[] data);
	private native void telvozoIntercomSetAudioData(long nativePtr, byte[] data);
	private native void telvozoIntercomAudioStop();
	private native void telvozoIntercomVideoDecode(byte[] data);
	private native boolean telvozoIntercomVideoStart(String fileName, String dir);
	private native void telvozoIntercomVideoStop();
	private native void telvozoIntercomSnapShot(String str);

	@Override
	public boolean intercomAudioStart(String callType) {
	    // Passes the call type straight through; the boolean result comes from the native side.
	    return telvozoIntercomAudioStart(callType);
	}
	@Override
	public boolean intercomAudioStart(String codec, int sampleRate, int channels) {
	    return telvozoIntercomAudioStart1(codec, sampleRate, channels);
	}
	
	@Override
	public int intercomGetAudioData(byte[] data) {
		// Fills the caller's buffer natively, and the int result is returned unchanged.
		return telvozoIntercomGetAudioData(nativePtr, data);
	}
	
	@Override
	public void intercomSetAudioData(byte[] data) {
		telvozoIntercomSetAudioData(nativePtr, data);
	}
	
	@Override
	public void intercomAudioStop() {
	    telvozoIntercomAudioStop();
	}
	/**
	 * Treats data as an NV21 frame of width by height; for example, 640x480 needs 640*480*3/2 =
	 * 460800 bytes.
	 */
	public void setDisplayData(byte[] data, int width, int height, String file){
		//write the file;
		Log.i(TAG, "setDisplayData "+data.length+" w="+width+" h="+height+" file="+file);
             
        
        // The rectangle covers the whole frame, so the full image is encoded.
        Rect rect = new Rect(0, 0, width, height); 
        android.graphics.YuvImage image = new android.graphics.YuvImage(data, ImageFormat.NV21, width, height, null); 
        File f = new File(file);
        FileOutputStream out = null;
        try {
			out = new FileOutputStream(f);
			// Uses JPEG quality 85 on a scale of 0 to 100. Failures while opening the file or
			// encoding are only printed, and the stream is closed in finally.
			image.compressToJpeg(
			        rect, 
			        85,
			        out
			        );
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void intercomSnapShot(String str) {
		telvozoIntercomSnapShot(str);
	}	
	@Override
	public void intercomVideoDecode(byte[] data) {
		// Passes the raw buffer to the native decoder without checking it.
		telvozoIntercomVideoDecode(data);
	}
	@Override
	public boolean intercomVideoStart(String fileName, String dir) {
		// Passes the file name and directory to the native recorder and returns its success flag.
		return telvozoIntercomVideoStart(fileName,dir);
	}
	@Override
	public void intercomVideoStop() {
	    // Stops the video work started by intercomVideoStart on the native side.
	    telvozoIntercomVideoStop();
	}
}
