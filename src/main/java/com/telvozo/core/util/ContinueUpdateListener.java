/*
 * Positive button of the mobile-network warning: starts the APK download with the context and URL
 * held by the UpdateConfirmListener that created it.
 */
package com.telvozo.core.util;

import android.content.DialogInterface;

class ContinueUpdateListener implements DialogInterface.OnClickListener {
    final UpdateConfirmListener updateConfirm;

    ContinueUpdateListener(UpdateConfirmListener updateConfirm) {
        this.updateConfirm = updateConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VersionUtils.downloadApk(updateConfirm.context, updateConfirm.url);
    }
}
