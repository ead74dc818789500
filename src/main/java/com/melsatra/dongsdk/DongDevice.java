/*
 * Thin wrapper that builds a DongDeviceBase on the account's IMobUser and forwards video, audio
 * and lifecycle calls to it unchanged.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.melsatra.dongsdk.DongCallback.DongDeviceCallback;

class DongDevice {
	
	DongDeviceBase mView;
	
	DongDevice(DongAccount account,DongDeviceCallback sink){
		// Shares the account's IMobUser, so the account's mUser must already exist.
		mView = new DongDeviceBase(account.mUser.mIMobUser,sink);
	}
	
	public void setSink(DongDeviceCallback sink){
		mView.setSink(sink);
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
		// Releases the wrapped DongDeviceBase; finalize also calls this on collection.
		mView.destroy();
	}
	
	void initDeviceConfig(Context context,SurfaceView surfaceView , DeviceInfo device  ,boolean openRecord){
		mView.initDeviceConfig(context,surfaceView,device, openRecord);
		// Viewing starts right after configuration, using the device's dwDeviceID.
		mView.viewCamera(device.dwDeviceID, 0);
	}

	void stopDevice(){
		mView.stopDevice();
	}
	void releaseTheEchoCancellation(){
		mView.releaseTheEchoCancellation();
	}
	
	Bitmap getBitmap(boolean fromDecoder){
		return mView.getBitmap(fromDecoder);
	}
	
	//打开录音
	void openRecord(){
		mView.openRecord();
	}
	//关闭录音
	void closeRecord(){
		mView.closeRecord();
	}
	
	
	void openPhoneSound(){
		mView.openPhoneSound();
	}
	void closePhoneSound(){
		mView.closePhoneSound();
	}
	
	void releaseAudio() {
		mView.releaseAudio();
	}
	
	//打开手机麦克风
	void openPhoneMic(){
		mView.openPhoneMic();
	}
	//关闭手机麦克风
	void closePhoneMic(){
		mView.closePhoneMic();
	}

}
