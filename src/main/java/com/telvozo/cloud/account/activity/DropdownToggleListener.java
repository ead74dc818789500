/*
 * Opens or closes the saved-account popup under the username field. A tap while it shows closes
 * it; otherwise the arrow flips up and the popup opens.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ViewRefresher;

class DropdownToggleListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    DropdownToggleListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        if (loginActivity.accountPopup.isShowing()) {
            loginActivity.accountPopup.dismiss();
            return;
        }
        loginActivity.arrowsDown.setImageResource(R.drawable.selector_arrow_up);
        // The keyboard is hidden first so it does not cover the dropdown.
        ViewRefresher.hideSoftKeyboard(loginActivity.context);
        // The width is copied from the username field so the list lines up under it.
        loginActivity.accountPopup.setWidth(loginActivity.usernameEdit.getWidth());
        loginActivity.accountPopup.showAsDropDown(loginActivity.usernameEdit);
    }
}
