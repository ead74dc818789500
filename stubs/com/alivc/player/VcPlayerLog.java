// Stand-in for the Aliyun player 3.x log switch com.alivc.player.VcPlayerLog.
package com.alivc.player;

public class VcPlayerLog {
	static boolean enabled;

	public static void enableLog() {
		enabled = true;
	}

	public static void disableLog() {
		enabled = false;
	}

	static void d(String tag, String msg) {
		if (enabled) {
			android.util.Log.d(tag, msg);
		}
	}
}
