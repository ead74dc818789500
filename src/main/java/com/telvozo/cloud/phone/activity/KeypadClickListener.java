/*
 * Click listener that forwards every click to IncomingCallActivity.markUnlocked, whichever view
 * was clicked.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class KeypadClickListener implements View.OnClickListener {
	final IncomingCallActivity activity;
	KeypadClickListener (IncomingCallActivity activity){this.activity=activity;}


	@Override
	public void onClick(View v) {
		activity.markUnlocked();
	}

}
