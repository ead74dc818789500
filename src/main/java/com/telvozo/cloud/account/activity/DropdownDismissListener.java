/*
 * Puts the down-arrow image back whenever the account popup closes, whatever closed it, undoing
 * the up arrow set by DropdownToggleListener.
 */
package com.telvozo.cloud.account.activity;

import android.widget.PopupWindow;

import com.telvozo.cloud.R;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
    final LoginActivity loginActivity;

    DropdownDismissListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onDismiss() {
        loginActivity.arrowsDown.setImageResource(R.drawable.selector_arrow_down);
    }
}
