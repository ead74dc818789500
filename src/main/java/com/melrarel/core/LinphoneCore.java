/*
 * Declares the media core's operations: call control, microphone, speaker and video display, plus
 * intercom operations that start and stop audio, exchange audio buffers, decode incoming video
 * data, record video to a file and take snapshots.
 */
package com.melrarel.core;

/**
 * The media core: decodes and shows the door station's video, plays and records the talk audio,
 * and takes snapshots.
 */
public interface LinphoneCore {

	/**
	 * State of the core as a whole, reported through LinphoneCoreListener.globalState.
	 */
	public static class GlobalState {
		/**
		 * The four global states carry the values 0 to 3 in this order, and toString returns the
		 * name.
		 */
		public static final GlobalState GlobalOff = new GlobalState(0, "GlobalOff");
		public static final GlobalState GlobalStartup = new GlobalState(1, "GlobalStartup");
		public static final GlobalState GlobalOn = new GlobalState(2, "GlobalOn");
		public static final GlobalState GlobalShutdown = new GlobalState(3, "GlobalShutdown");

		public final int mValue;
		public final String mStringValue;

		public GlobalState(int value, String stringValue) {
			mValue = value;
			mStringValue = stringValue;
		}

		@Override
		public String toString() {
			return mStringValue;
		}
	}

	void acceptCall(LinphoneCall call);

	LinphoneCall getCurrentCall();

	LinphoneCall[] getCalls();

	int getCallsNb();

	boolean isIncall();

	void muteMic(boolean isMuted);

	void setContext(Object context);

	void enableSpeaker(boolean enable);

	void enableVideo(boolean captureEnabled, boolean displayEnabled);

	void setVideoWindow(Object wid);

	void setPreviewWindow(Object wid);

	void terminateAllCalls();

	void terminateCall(LinphoneCall call);

	void destroy();

	/**
	 * Audio starts either by a call type or by codec, sample rate and channel count; each overload
	 * reports success as a boolean.
	 */
	boolean intercomAudioStart(String callType);

	boolean intercomAudioStart(String codec, int sampleRate, int channels);

	int intercomGetAudioData(byte[] data);

	void intercomSetAudioData(byte[] data);

	void intercomAudioStop();

	void intercomSnapShot(String str);

	void intercomVideoDecode(byte[] data);

	/**
	 * Recording takes a file name and a directory separately and reports whether it started.
	 */
	boolean intercomVideoStart(String fileName, String dir);

	void intercomVideoStop();
}
