/*
 * Handles a tap on an account row in the delete list. It records the row index on LoginActivity
 * and shows the shared confirmation dialog with that account's name in its message.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.R;

class AccountDeleteClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity loginActivity;

    AccountDeleteClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Remembers the row in deleteAccountIndex so DeleteAccountDialogListener knows which entry to
        // remove once the user answers.
        loginActivity.deleteAccountIndex = position;
        // The message is the delete tip, then the account string, then a full-width question mark.
        loginActivity.deleteConfirmDialog.setMessage(loginActivity.getString(R.string.delete_login_account_tips) + loginActivity.accountList.get(position) + "？");
        loginActivity.deleteConfirmDialog.show();
    }
}
