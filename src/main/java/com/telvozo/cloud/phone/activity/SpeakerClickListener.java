/*
 * Click listener that forwards every click to IncomingCallActivity.scheduleTimeout, whichever view
 * was clicked.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {
	final IncomingCallActivity activity;
	SpeakerClickListener (IncomingCallActivity activity){this.activity=activity;}

	@Override
	public void onClick(View v) {
		activity.scheduleTimeout();
	}
}
