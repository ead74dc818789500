package com.melrarel.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Creates the media core.
 */
public class LinphoneCoreFactory {

	private static final LinphoneCoreFactory instance = new LinphoneCoreFactory();

	static {
		// The core's constructor calls into the library before its own loadLibrary, so the factory
		// loads it first.
		System.loadLibrary("telvozo");
	}

	public boolean debug;
	public String debugTag;

	public static LinphoneCoreFactory instance() {
		return instance;
	}

	public void setDebugMode(boolean enable, String tag) {
		debug = enable;
		debugTag = tag;
		Log.i("LinphoneCoreFactory", "setDebugMode " + enable + " " + tag);
	}

	public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, File userConfig, File factoryConfig,
			Object userdata, Context context) throws LinphoneCoreException {
		try {
			LinphoneCoreImpl core = new LinphoneCoreImpl(listener, userConfig, factoryConfig, userdata);
			// The constructor only logs a native part that failed to load; such a core can do nothing.
			if (core.nativePtr == 0) {
				throw new LinphoneCoreException("native core not available");
			}
			if (context != null) {
				core.setContext(context);
			}
			return core;
		} catch (IOException e) {
			throw new LinphoneCoreException(e);
		}
	}
}
