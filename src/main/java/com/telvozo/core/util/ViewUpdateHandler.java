/*
 * Handler that casts each message's obj to a View and passes it, with ViewRefresher.instance, to
 * ViewRefresher.refresh.
 */
package com.telvozo.core.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ViewUpdateHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
        View view = (View) msg.obj;
        ViewRefresher.refresh(ViewRefresher.instance, view);
	}

}
