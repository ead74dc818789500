/*
 * Click listener that forwards every click to IncomingCallActivity.setMuteIcon, whichever view was
 * clicked.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class DialpadClickListener implements View.OnClickListener{
	final IncomingCallActivity activity;
	DialpadClickListener (IncomingCallActivity activity){this.activity=activity;}

	@Override
	public void onClick(View v) {
			activity.setMuteIcon();
	}

}
