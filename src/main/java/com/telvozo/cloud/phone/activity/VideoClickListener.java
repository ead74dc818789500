/*
 * Click listener that calls IncomingCallActivity.onPickUp on each click, whichever view raised it.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
	final IncomingCallActivity activity;
	VideoClickListener (IncomingCallActivity activity){this.activity=activity;}

	@Override
	public void onClick(View v) {
			activity.onPickUp();
	}

}
