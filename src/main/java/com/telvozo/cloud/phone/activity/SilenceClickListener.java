/*
 * Click listener that calls IncomingCallActivity.onHangUp on each click, whichever view raised it.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class SilenceClickListener implements View.OnClickListener {
	final IncomingCallActivity activity;

	SilenceClickListener (IncomingCallActivity activity){this.activity=activity;}


	@Override
	public void onClick(View v) {
		activity.onHangUp();
	}
}
