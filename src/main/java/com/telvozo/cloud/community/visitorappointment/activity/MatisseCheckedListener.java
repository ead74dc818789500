/*
 * Matisse checkbox listener that only logs the new checked state, at error level under the tag
 * isChecked, and changes no activity state.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.util.Log;

class MatisseCheckedListener implements com.zhihu.matisse.listener.OnCheckedListener {
    private final VisitorAppointmentActivity activity;

    MatisseCheckedListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(boolean isChecked) {
        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
    }
}
