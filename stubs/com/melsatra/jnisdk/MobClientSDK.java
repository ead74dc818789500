// Stand-in for the DongDong SDK's MobClientSDK (vendor jar): loads the SDK's native library and declares its global calls.
package com.melsatra.jnisdk;

public class MobClientSDK {

	protected MobClientSDK() {
	}

	public static void initSO() {
		System.loadLibrary("MobClientSDK");
	}

	public static native boolean mobClientSDKInit(String serverIp, int serverPort);

	public static native int mobClientSDKInitV2(String appId, String packageName);

	public static native void mobClientSDKSetPlatform(int platform);

	public static native boolean mobClientSDKReInit();

	public static native void mobClientSDKFinish();

	public static native void mobClientSDKSetAuxiliaryParam(String szParam);

	public static native int mobGetDeviceTypeBySN(String serialNO);
}
