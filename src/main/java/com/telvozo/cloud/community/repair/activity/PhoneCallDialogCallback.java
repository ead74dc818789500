/*
 * Callback of the dial confirmation dialog built by PhoneCallSpan: onFailure starts a call to the
 * span's number from the span's activity, onSuccess only closes the dialog.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.Intent;
import android.net.Uri;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

class PhoneCallDialogCallback implements SimpleCallback {
    final PhoneCallSpan phone;
    final ConfirmDialog dialog;

    PhoneCallDialogCallback(PhoneCallSpan phone, ConfirmDialog dialog) {
        this.phone= phone;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss ();
    }

    @Override
    public void onFailure() {
        // ACTION_CALL places the call directly instead of opening the dialer, so it needs the
        // CALL_PHONE permission, or startActivity throws a SecurityException.
        Intent intentCallPhone = new Intent (Intent.ACTION_CALL, Uri.parse("tel:" + phone.phoneNumber));
        phone.activity.startActivity (intentCallPhone);
        dialog.dismiss ();
    }
}
