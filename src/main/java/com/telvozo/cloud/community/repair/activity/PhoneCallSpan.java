/*
 * Clickable span that shows a phone number in a given colour; a tap opens a ConfirmDialog with the
 * number as its message, and PhoneCallDialogCallback does the dialling.
 */
package com.telvozo.cloud.community.repair.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.dialog.ConfirmDialog;

class PhoneCallSpan extends ClickableSpan {
    private final int textColor;
    final String phoneNumber;
    final RepairDetailActivity activity;

    public PhoneCallSpan(RepairDetailActivity activity, int textColor, String phoneNumber) {
        this.activity = activity;
        this.textColor = textColor;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {

        final ConfirmDialog dialog = new ConfirmDialog (activity);
        // The callback gets this span, for the number and the activity, and the dialog, so it can
        // dismiss it. The listener is attached before show, so the dialog never appears without
        // it.
        dialog.setListener (new PhoneCallDialogCallback(this, dialog));
        dialog.setMessage (phoneNumber);
        dialog.setCancelText(R.string.cancel);
        dialog.setOkText(R.string.dial);
        dialog.show ();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Without a call to super, the number gets this colour and no underline.
        textPaint.setColor(textColor);
    }
}
