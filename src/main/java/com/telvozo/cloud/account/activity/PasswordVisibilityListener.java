/*
 * Switches the password field between plain and masked text. The selected state of the
 * displayPassword icon is the only record of which mode is current.
 */
package com.telvozo.cloud.account.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.telvozo.cloud.R;

class PasswordVisibilityListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    PasswordVisibilityListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // Selected means the password is being shown, so this tap hides it again.
        if (loginActivity.displayPassword.isSelected()) {
            loginActivity.displayPassword.setSelected(false);
            loginActivity.displayPassword.setImageResource(R.drawable.selector_password_invisible);
            loginActivity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            loginActivity.displayPassword.setSelected(true);
            loginActivity.displayPassword.setImageResource(R.drawable.selector_visible_passwords);
            // HideReturnsTransformationMethod shows the characters as they were typed.
            loginActivity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end after the transformation changes.
        loginActivity.passwordEdit.setSelection(loginActivity.passwordEdit.getText().toString().length());
    }
}
