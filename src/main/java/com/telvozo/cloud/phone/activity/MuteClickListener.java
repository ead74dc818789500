/*
 * Click listener that calls IncomingCallActivity.onUnlock on each click, whichever view raised it.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class MuteClickListener implements  View.OnClickListener{
	final IncomingCallActivity activity;
	MuteClickListener (IncomingCallActivity activity){this.activity=activity;}


	@Override
	public void onClick(View v) {
		activity.onUnlock();
	}

}
