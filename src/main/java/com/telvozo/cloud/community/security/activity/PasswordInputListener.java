/*
 * Receives the text typed into the undeploy password dialog and only switches the activity to
 * state 2 when the text matches the activity's password.
 */
package com.telvozo.cloud.community.security.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.TextCallback;
import com.telvozo.core.dialog.EditConfirmDialog;
import com.telvozo.core.util.ToastUtils;

class PasswordInputListener implements TextCallback {
    final SecurityActivity activity;
    final EditConfirmDialog dialog;

    PasswordInputListener(SecurityActivity activity, EditConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String result) {
        if (activity.checkPassword(result)) {
            dialog.cancel();
            // The dialog is cancelled before the state is applied; a wrong entry shows a toast and
            // leaves the dialog open.
            activity.applySecurityState(2);
        } else {
            ToastUtils.showToast(activity.context, R.string.PwdWrong);
        }

    }

    @Override
    public void onEmpty() {
        // An empty entry closes the dialog without changing the state.
        dialog.cancel();
    }
}
