/*
 * Receiver for DongCallActivity that checks every intent for two separate actions:
 * dongcall_disconnect ends the call, and headset plug events switch the speakerphone. A plugged
 * headset turns the speaker off and disables its button. An unplug turns the speaker back on,
 * unless the ready flag is set, in which case that report only clears the flag. The speaker icon
 * is redrawn only after the call is answered, but the audio manager always gets the resulting
 * speakerOn.
 */
package com.telvozo.cloud.dongdong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;

class HeadsetPlugReceiver extends BroadcastReceiver {

    HeadsetPlugReceiver(DongCallActivity activity) {
        this.activity = activity;
    }

    final DongCallActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug2("DongCallActivity", "receive action " + intent.getAction());
        if ("dongcall_disconnect".equals(intent.getAction())) {
            // 通话已断开
            activity.finishCall();
        }

        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // Intents without a state extra are ignored. State 1 means plugged and 0 unplugged;
            // other values leave speakerOn unchanged.
            if (intent.hasExtra("state")) {
                int earPhoneState = intent.getIntExtra("state", 0);
                AppLog.info2("DongCallActivity", "earPhoneState:" + earPhoneState);
                if (earPhoneState == 1) {
                    activity.speakerOn = false;
                    activity.speakerButton.setEnabled(false);
                } else if (earPhoneState == 0) {
                    if (!activity.ready) {
                        activity.speakerOn = true;
                        activity.speakerButton.setEnabled(true);
                    } else {
                        activity.ready = false;
                    }
                }
                if (activity.answered) {
                    Drawable speakerDrawable = activity.getResources().getDrawable(
                            activity.speakerOn ? R.drawable.btn_speaker_on : R.drawable.btn_speaker_disable);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    speakerDrawable.setBounds(0, 0, speakerDrawable.getMinimumWidth(),
                            speakerDrawable.getMinimumHeight());
                    activity.speakerButton.setCompoundDrawables(null, speakerDrawable, null, null);
                }
                activity.audioManager.setSpeakerphoneOn(activity.speakerOn);
            }
        }
    }
}
