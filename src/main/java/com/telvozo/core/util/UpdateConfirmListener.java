/*
 * Handles confirming an app update. With no network it shows a notice. On any network other than
 * WIFI it asks first and downloads only through ContinueUpdateListener. On WIFI it calls
 * VersionUtils.downloadApk directly.
 */
package com.telvozo.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telvozo.cloud.R;
import com.telvozo.core.network.NetworkStatus;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;

    UpdateConfirmListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkStatus.isNetworkConnected()) {
            AlertDialog.Builder noNetworkDialog = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
            noNetworkDialog.setTitle(R.string.tip);
            noNetworkDialog.setMessage(R.string.no_network_currently);
            // A null listener means the button only closes the notice.
            noNetworkDialog.setPositiveButton(R.string.confirm, null);
            noNetworkDialog.create().show();
        } else {
            // Any type string other than WIFI, including null, takes the warning path.
            if (!"WIFI".equals(NetworkStatus.getNetworkType())) {
                AlertDialog.Builder mobileNetworkDialog = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
                mobileNetworkDialog.setTitle(R.string.tip);
                mobileNetworkDialog.setMessage(R.string.current_mobile_network);
                mobileNetworkDialog.setPositiveButton(R.string.continue_to_update, new ContinueUpdateListener(this));
                // Declining closes the dialog without downloading.
                mobileNetworkDialog.setNegativeButton(R.string.temporarily_not_update, null);
                mobileNetworkDialog.create().show();
            } else {
                VersionUtils.downloadApk(this.context, this.url);
            }
        }

    }
}
