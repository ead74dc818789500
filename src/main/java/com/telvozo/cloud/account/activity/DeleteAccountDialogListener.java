/*
 * Answers the account delete confirmation dialog. onSuccess only closes it, while onFailure closes
 * it and removes the entry at deleteAccountIndex, which AccountDeleteClickListener set.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.common.TelvozoPref;

class DeleteAccountDialogListener implements SimpleCallback {
    final LoginActivity loginActivity;

    DeleteAccountDialogListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess() {
        loginActivity.deleteConfirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        loginActivity.deleteConfirmDialog.cancel();
        // The removal depends on deleteAccountIndex still matching the list; each delete tap
        // writes it.
        loginActivity.accountList.remove(loginActivity.deleteAccountIndex);
        // The shortened list is saved through TelvozoPref before the popup is updated.
        TelvozoPref.setAccountList(loginActivity.accountList);
        if (loginActivity.accountList.isEmpty()) {
            loginActivity.accountPopup.dismiss();
            // When no accounts are left, the popup closes and the arrow is hidden.
            loginActivity.arrowsDown.setVisibility(View.GONE);
            return;
        }
        // When entries are left, the popup stays open and shows the remaining accounts.
        loginActivity.accountPopup.updateItems(loginActivity.accountList);
    }
}
