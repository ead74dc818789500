/*
 * Click listener that forwards every click to IncomingCallActivity.showChanging, whichever view
 * was clicked.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class DeclineClickListener implements View.OnClickListener {
	final IncomingCallActivity activity;
	DeclineClickListener (IncomingCallActivity activity){this.activity=activity;}


	@Override
	public void onClick(View v) {
		activity.showChanging();
	}

}
