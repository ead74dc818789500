/*
 * Stores the index of the server chosen in the dialog list as selectedServer, which
 * ServerAddressClickListener later reads from serverHosts.
 */
package com.telvozo.cloud.account.activity;

import android.content.DialogInterface;

class SelectedIndexListener implements DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    SelectedIndexListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginActivity.selectedServer = which;
    }
}
