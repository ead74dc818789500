// Stand-in for the DongDong SDK's com.gViewerX.util.LogUtils (vendor jar): SDK logging onto android.util.Log.
package com.gViewerX.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "DongSDK";

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
