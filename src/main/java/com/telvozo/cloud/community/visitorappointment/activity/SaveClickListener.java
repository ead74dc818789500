/*
 * Save button handler. After CommonUtils.checkSecondElapsed() lets the click through, it disables
 * the button. With no imageUri yet, it runs a SaveImageTask in mode 1, kept in the activity's
 * saveTask. With an imageUri already present, it only shows the saved toast and enables the button
 * again.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.os.AsyncTask;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    
    final VisitorDetailsActivity activity;

    SaveClickListener(VisitorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkSecondElapsed()) {
            return;
        }
        activity.saveButton.setEnabled(false);
        if (activity.imageUri == null) {
            if (activity.saveTask == null
                    || activity.saveTask.getStatus() == AsyncTask.Status.FINISHED) {
                // An AsyncTask can run only once, so a missing or finished task is replaced before
                // execute.
                activity.saveTask = new SaveImageTask(activity, 1);
            }
            activity.saveTask.execute();
        } else {
            ToastUtils.showToast(activity.context, R.string.save_successfully);
            activity.saveButton.setEnabled(true);
        }
    }
}
