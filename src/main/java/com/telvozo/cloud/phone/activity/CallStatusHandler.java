/*
 * Runs on the Handler's looper and turns status messages into UI changes on an
 * IncomingCallActivity, branching on the message code in what.
 */
package com.telvozo.cloud.phone.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CallStatusHandler extends Handler {

    final IncomingCallActivity activity;

    CallStatusHandler(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Code 105 calls onMute only while the call has not been answered.
        if (msg.what == 105) {
            if(activity.answered){
                return;
            }
            activity.onMute();
        }
        else if (msg.what == 200){

            // Code 200 expects a String in obj, and any other object type throws
            // ClassCastException.
            String error = (String)msg.obj;
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
        else{
            // Every other code hides the progress dialog and refreshes the video buttons. Only 102
            // flips changing first: false becomes true, so close is shown and open is hidden.
            if (msg.what == 102){
                activity.changing = !activity.changing;
            }
            activity.showProgressDialog(false, null);
            activity.closeVideoButton.setVisibility(activity.changing ? View.VISIBLE : View.GONE);
            activity.openVideoButton.setVisibility(activity.changing ? View.GONE : View.VISIBLE);
        }

    }

}
