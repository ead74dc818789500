/*
 * Shows a styled dialog whose single content is one text message, given as a string resource ID
 * when the dialog is built and set on the layout's text view in onCreate.
 */
package com.telvozo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telvozo.cloud.R;

public class ToastDialog extends Dialog {
    private int messageRes;
    private TextView messageView;

    public ToastDialog(Context context, int messageRes) {
        super(context, R.style.ToastDialog);
        this.messageRes = messageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        this.messageView = (TextView) findViewById(R.id.tv_toast);
        this.messageView.setText(this.messageRes);
    }
}
