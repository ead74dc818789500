package com.telvozo.cloud.zbar.decode;

import android.os.AsyncTask;

import com.telvozo.core.util.AppLog;

/**
 * Task that finishes the activity after a period of inactivity.
 * 
 * 
 */
final class InactivityTask extends AsyncTask<Object, Object, Object> {

	final ScanController timer;

	InactivityTask(ScanController timer) {
		this.timer = timer;
	}
	
	@Override
	protected Object doInBackground(Object... objects) {

		try {
			// Waits 180000 ms (3 minutes), then finishes the activity from this background thread.
			// An interrupt, such as cancel(true), skips the finish.
			Thread.sleep(180000L);
			AppLog.info2("InactivityTimer", "Finishing activity due to inactivity");
			timer.activity.finish();
		}
		catch (InterruptedException ie) {
			// continue without killing
		}
		return null;
	}
}
