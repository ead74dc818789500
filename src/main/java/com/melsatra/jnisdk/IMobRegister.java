/*
 * Wraps a native register handle from nativeCreateRegister and passes it, with an account, SMS
 * code or password, to native code to query users, check SMS codes and set secrets, returning the
 * native int unchanged. The on* methods implement the register sink interface by forwarding each
 * callback to a sink that setSink can swap at any time.
 */
package com.melsatra.jnisdk;

public class IMobRegister implements MobClientSink$IMobRegisterSink {

	/**
	 * Zero means no native register exists; destroy sets it back to zero.
	 */
	private int mHandle = 0;
	private MobClientSink$IMobRegisterSink mNativeSink;

	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// destroy acts only on a non-zero handle and then zeroes it, so finalizing after an
		// explicit destroy does not release the native register twice.
		destroy();
	}

	private native int nativeCreateRegister();
	private native int nativeDestroyRegister(int handle);

	private native int nativeQueryUser(int handle, String account);
	private native int nativeSmsAuth(int handle, String account,String sms);
	private native int nativeSetSecret(int handle, String account,String sms, String pwd);
	
	public IMobRegister(MobClientSink$IMobRegisterSink sink) {
		mNativeSink = sink;
		mHandle = nativeCreateRegister();
	}
	
	public void setSink(MobClientSink$IMobRegisterSink sink) {
		mNativeSink = sink;
	}
	
	public void destroy() {
		if (mHandle != 0) {
			nativeDestroyRegister(mHandle);
			mHandle = 0;
		}
	}

	public int queryUser(String account) {
		return nativeQueryUser(mHandle, account);
	}
	
	public int smsAuth(String account, String sms) {
		return nativeSmsAuth(mHandle, account, sms);
	}
	
	public int setSecret(String account, String sms, String password) {
		return nativeSetSecret(mHandle, account, sms, password);
	}
	
	@Override
	public int onQueryUser(IMobRegister setup, int resultSum) {
		// With no sink set, this callback and the other three return -1 instead of throwing.
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onQueryUser(setup, resultSum);
	}
	
	@Override
	public int onSmsAuth(IMobRegister setup, int resultSum) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onSmsAuth(setup, resultSum);
	}

	@Override
	public int onSetSecret(IMobRegister setup, int resultSum) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onSetSecret(setup, resultSum);
	}

	@Override
	public int onRegisterError(IMobRegister setup, int code) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onRegisterError(setup, code);
	}
}
