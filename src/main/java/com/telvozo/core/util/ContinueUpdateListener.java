package com.telvozo.core.util;

import android.content.DialogInterface;

class ContinueUpdateListener implements DialogInterface.OnClickListener {
    final UpdateConfirmListener this_updateConfirm;

    ContinueUpdateListener(UpdateConfirmListener this_updateConfirm) {
        this.this_updateConfirm = this_updateConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VersionUtils.downloadApk(this_updateConfirm.context, this_updateConfirm.url);
    }
}
