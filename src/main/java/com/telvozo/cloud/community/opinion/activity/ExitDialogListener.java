/*
 * Handles the activity's exit dialog. Both outcomes cancel the dialog held in the activity's
 * exitDialog field, and only onFailure also finishes the activity.
 */
package com.telvozo.cloud.community.opinion.activity;

import com.telvozo.core.callback.SimpleCallback;

class ExitDialogListener implements SimpleCallback {
    private final OpinionAddActivity activity;

    ExitDialogListener(OpinionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.exitDialog.cancel();
    }

    @Override
    public void onFailure() {
        activity.exitDialog.cancel();
        activity.finish();
    }
}
