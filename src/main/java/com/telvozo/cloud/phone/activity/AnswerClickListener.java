/*
 * Click listener that holds its IncomingCallActivity and, on any click, calls that activity's
 * toggleSpeaker method.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
	final IncomingCallActivity activity;
	AnswerClickListener (IncomingCallActivity activity){this.activity=activity;}


	@Override
	public void onClick(View v) {
			activity.toggleSpeaker();
	}
}
