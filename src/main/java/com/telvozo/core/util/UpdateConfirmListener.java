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
            AlertDialog.Builder imageDialog0 = new AlertDialog.Builder(this.context, 3);
            imageDialog0.setTitle(R.string.tip);
            imageDialog0.setMessage(R.string.no_network_currently);
            imageDialog0.setPositiveButton(R.string.confirm, null);
            imageDialog0.create().show();
        } else {
            if (!"WIFI".equals(NetworkStatus.getNetworkType())) {
                AlertDialog.Builder imageDialog1 = new AlertDialog.Builder(this.context, 3);
                imageDialog1.setTitle(R.string.tip);
                imageDialog1.setMessage(R.string.current_mobile_network);
                imageDialog1.setPositiveButton(R.string.continue_to_update, new ContinueUpdateListener(this));
                imageDialog1.setNegativeButton(R.string.temporarily_not_update, null);
                imageDialog1.create().show();
            } else {
                VersionUtils.downloadApk(this.context, this.url);
            }
        }

    }
}
