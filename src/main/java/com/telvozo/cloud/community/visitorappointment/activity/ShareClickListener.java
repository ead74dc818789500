package com.telvozo.cloud.community.visitorappointment.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.CommonUtils;

class ShareClickListener implements View.OnClickListener {
    
    final VisitorDetailsActivity activity;

    ShareClickListener(VisitorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils.checkSecondElapsed() reports false, so rapid repeated
        // taps do nothing.
        if (!CommonUtils.checkSecondElapsed()) {
            return;
        }
        // Stays disabled while the image is being prepared; the share branch below enables it
        // again right away.
        activity.shareButton.setEnabled(false);
        // 保存
        if (activity.imageUri == null) {
            if (activity.shareTask == null || activity.shareTask.getStatus() == AsyncTask.Status.FINISHED) {
                // Built anew when absent or finished, and kept on the activity; 0 here differs from the 1 used by
                // SaveClickListener.
                activity.shareTask = new SaveImageTask(activity, 0);
            }
            activity.shareTask.execute();
        } // 分享
        else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Add data to the intent, the receiving app will decide what to do with it.
            intent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
            intent.setType("image/*");
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_to)));
            activity.shareButton.setEnabled(true);
        }
    }
}
