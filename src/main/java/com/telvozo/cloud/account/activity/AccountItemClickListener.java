/*
 * Fills the username field with the tapped saved account, puts the cursor after its last
 * character, and closes the account popup.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity loginActivity;

    AccountItemClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        loginActivity.usernameEdit.setText(loginActivity.accountList.get(position));
        // The cursor is set to the text length so further typing adds to the end.
        loginActivity.usernameEdit.setSelection(loginActivity.usernameEdit.getText().toString().length());
        loginActivity.accountPopup.dismiss();
    }
}
