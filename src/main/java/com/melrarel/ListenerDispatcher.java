/*
 * Fans out each call state change from LinphoneManager: the delegate given at construction is told
 * first, then every registered listener that implements CallStateListener, in registration order.
 * A listener that throws stops those after it.
 */
package com.melrarel;

import app.listener.CallStateDelegate;
import app.listener.CallStateListener;

import android.util.Log;

import com.melrarel.core.LinphoneCall;
import com.melrarel.core.LinphoneCall.State;

public class ListenerDispatcher implements CallStateDelegate {
	public CallStateDelegate delegate;
	public final LinphoneManager manager;

	public ListenerDispatcher(LinphoneManager manager, CallStateDelegate delegate) {
		this.manager = manager;
		this.delegate = delegate;
	}
	@Override
	public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
		Log.i(LinphoneManager.TAG, "Second_onCallStateChanged "+message);
		CallStateListener callStateDelegate = delegate;
		// A null delegate is skipped while the registered listeners still run.
		if (callStateDelegate != null) {
			callStateDelegate.onCallStateChanged(call, state, message);
		}
	        for (CallStateListener simpleListener : manager.getSimpleListeners(CallStateListener.class)) {
			simpleListener.onCallStateChanged(call, state, message);
		}
	}
}
