/*
 * Holds one media-core call as a native pointer with a Java-side state and camera flag; the
 * recording methods do nothing, and snapshots go through the core that LinphoneManager holds.
 */
package com.melrarel.core;

/**
 * A call of the media core, held by its native pointer.
 */
public class LinphoneCallImpl implements LinphoneCall {

	public final long nativePtr;
	public LinphoneCall.State state = LinphoneCall.State.Idle;
	public boolean cameraEnabled;

	public LinphoneCallImpl(long nativePtr) {
		this.nativePtr = nativePtr;
	}

	@Override
	public boolean isSipCall() {
		return false;
	}

	@Override
	public LinphoneCall.State getState() {
		return state;
	}

	@Override
	public void startRecording() {
	}

	@Override
	public void stopRecording() {
	}

	@Override
	public void enableCamera(boolean enable) {
		cameraEnabled = enable;
	}

	@Override
	public boolean cameraEnabled() {
		return cameraEnabled;
	}

	@Override
	public void takeSnapshot(String file) {
		// When no core exists, no snapshot is taken and nothing is reported; otherwise the file
		// name is passed on to the core as given.
		LinphoneCore lc = com.melrarel.LinphoneManager.getLc();
		if (lc != null) {
			lc.intercomSnapShot(file);
		}
	}
}
